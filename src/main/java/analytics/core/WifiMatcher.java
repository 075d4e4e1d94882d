/*
 * Compares and merges Wi-Fi scans, each a ScanRecord of ApRecord entries keyed by BSSID.
 * scoreSimilarity rates how closely signal levels agree on shared BSSIDs and penalises strong
 * unshared ones. pairScans uses that score to pair two scan lists one-to-one, best first.
 * averageMatchScore and mergeMatchedScans build on those pairs, the latter merging each pair
 * through mergeAccessPoints. Tuning comes from a MatchConfig plus static exponents shared by every
 * instance.
 */
package analytics.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class WifiMatcher {
   public class Pair {
      public Object first;
      public Object second;

      public Pair(Object f, Object s) {
         this.first = f;
         this.second = s;
      }
   }

   /**
    * One access point reading; the scoring methods treat any level of 0 or above as invalid.
    */
   public class ApRecord {
      public byte channel;
      public String bssid;
      public byte level;
      public byte width;
      public String ssid;

      public void setBssid(String b) {
         this.bssid = b;
      }

      public void setChannel(byte c) {
         this.channel = c;
      }

      public byte getChannel() {
         return this.channel;
      }

      public void setSsid(String s) {
         this.ssid = s;
      }

      public void setWidth(byte width) {
         this.width = width;
      }

      public String getBssid() {
         return this.bssid;
      }

      public void setLevel(byte l) {
         this.level = l;
      }

      public byte getWidth() {
         return this.width;
      }

      public byte getLevel() {
         return this.level;
      }

      public String getSsid() {
         return this.ssid;
      }

      public ApRecord copy() {
         ApRecord ans;
         ans = new ApRecord(this.ssid, this.bssid, this.level, this.channel, this.width);
         return ans;
      }

      public ApRecord(String ssid, String bssid, byte level, byte channel, byte width) {
         super();
         this.ssid = ssid;
         this.bssid = bssid;
         this.level = level;
         this.channel = channel;
         this.width = width;
      }

      public ApRecord(){
         super();
         this.ssid = "";
         this.bssid = "00:00:00:00:00:00";
         this.level = -127;/* null code, signal levels should be negative, 0 is max */
         this.channel = 1;
         this.width = 1;
      }
   }

   /**
    * Either scan is null when pairScans found no partner for the other, and such entries carry
    * score 0.
    */
   public class ScanMatch {
      public double score;
      public ScanRecord right;
      public ScanRecord left;

      public ScanMatch(ScanRecord l, ScanRecord r, double s) {
         this.score = s;
         this.left = l;
         this.right = r;
      }
   }

   public class ScanRecord {
      public List<ApRecord> accessPoints;
      public int scanId;
      public long timestamp;
	  public Map<String, ApRecord> apMap;

	  public void setScanId(int id) {
		  scanId = id;
	  }

	  public List<ApRecord> getAccessPoints() {
		  return accessPoints;
	  }

	  public long getTimestamp(){
		  return timestamp;
	  }

	  public int getScanId() {
		  return this.scanId;
	  }

	  public void setTimestamp(long t){
		  this.timestamp = t;
      }

      public void setAccessPoints(List<ApRecord> aps){
		  this.accessPoints = aps;
	  }

	  /**
	   * Both scoreSimilarity and mergeAccessPoints pass false, so a list changed after the first
	   * call is not seen until a caller passes true. Duplicate BSSIDs keep the last record.
	   */
	  public Map<String, ApRecord> getApMap(boolean recalculate) {
		  if (apMap == null || recalculate) {
			  this.apMap = new HashMap<String, ApRecord>();
			  for(ApRecord record: this.accessPoints) {
				  apMap.put(record.getBssid(), record);
			  }
		  }
		  return apMap;
	  }
   	
	  /**
	   * Deep copy with fresh ApRecord objects; apMap is rebuilt lazily on the copy.
	   */
	  public ScanRecord copy() {
		  ScanRecord ans = new ScanRecord();
      	  ans.setScanId(this.scanId);
		  ans.setTimestamp(this.timestamp);
		  List<ApRecord> aps = new LinkedList<ApRecord>();
		  for(ApRecord record: this.accessPoints) {
			  aps.add(record.copy());
		  }
		  ans.setAccessPoints(aps);
		  return ans;
	  }
   }

   /**
    * The instance fields start at the DEFAULT_ constants' values.
    */
   public static class MatchConfig {
	  public static final int DEFAULT_LEVEL_CUTOFF = -85;
      public static final int DEFAULT_MIN_SHARED = 3;
      public int topK=DEFAULT_TOP_K;
      /**
       * In mergeMatchedScans, unpaired scans are copied to the output only while it holds fewer
       * than this many scans.
       */
      public int minShared=DEFAULT_MIN_SHARED;
      /**
       * Caps how many unshared access points mergeAccessPoints adds; shared ones are added before
       * the cap is checked.
       */
      public int maxMerged=DEFAULT_MAX_MERGED;
      /**
       * Unshared access points weaker than this are dropped in merges and never raise the
       * similarity penalty.
       */
      public int levelCutoff = DEFAULT_LEVEL_CUTOFF;
      
      public static final int DEFAULT_MAX_MERGED = 50;
      public static final int DEFAULT_TOP_K = 10;

	  public int getMaxMerged() {
		return maxMerged;
	  }
	 
	 public int getTopK() {
		return topK;
	}
	 
	 public int getMinShared() {
		return minShared;
	}
	 
	 public int getLevelCutoff() {
		return levelCutoff;
	}
	 
	 public void setMaxMerged(int maxMerged) {
		 this.maxMerged = maxMerged;
	 }
	 
	 public void setTopK(int topK) {
		this.topK = topK;
	}
	 
	 public void setMinShared(int minShared) {
		this.minShared = minShared;
	}
	 
	 public void setLevelCutoff(int levelCutoff) {
		this.levelCutoff = levelCutoff;
	}
   }

   public WifiMatcher() {
      /**
       * Default class constructor
       */

      this(new MatchConfig());

   }

   public WifiMatcher(MatchConfig mc) {
      this.config = mc;
   }

   /**
    * Returns the weighted mean of distanceScore over shared BSSIDs, weighted by levelWeight, times
    * a penalty factor. It returns 0 when no BSSID is shared. With n shared BSSIDs and p unshared
    * ones above levelFloor from either scan, the factor is 1 - (p/(2n+p))^4. Example: n=3 and p=2
    * give 1 - 0.25^4 ≈ 0.996.
    */
   public double scoreSimilarity(ScanRecord scanA, ScanRecord scanB) {
      Map<String, ApRecord> apMapA = scanA.getApMap(false);
      Map<String, ApRecord> apMapB = scanB.getApMap(false);
      double scoreSum, weightSum;
      weightSum = scoreSum =0;
      int apCount=0;
      int sumLevel = 0;
      Set<ApRecord> unknown = new HashSet<ApRecord>();
      ApRecord rA,rB;
      for(Map.Entry<String, ApRecord> e: apMapA.entrySet()) {
          rA = e.getValue();
		  rB = apMapB.get(e.getKey());
		  sumLevel += rA.getLevel();
		  if (rB == null) {
			  unknown.add(rA);				
		  } else {
			  apCount++;
			  double w = levelWeight(rA.getLevel(), rB.getLevel());
			  weightSum += w;
			  scoreSum += w * distanceScore(rA.getLevel(), rB.getLevel());
              }//else
          }//for
      	
      if(apCount == 0)
          return 0.0;
      
      double picker= 0.0;
      for(Map.Entry<String, ApRecord> item: apMapB.entrySet()) {
          sumLevel += item.getValue().getLevel();
         	if(!apMapA.containsKey(item.getKey()))
         		unknown.add(item.getValue());
      }
      // Averages the levels of every access point in both scans, so shared ones count once per
      // side; integer division truncates toward zero.
      int meanLevel = sumLevel / (scanA.getAccessPoints().size() + scanB.getAccessPoints().size());

      // Example: meanLevel -70 gives (int)(-68.8) = -68, and with cutoff -85 the floor is -68, so
      // only unshared access points stronger than -68 are penalised.
      int levelFloor = Math.max(config.getLevelCutoff(), (int)(meanLevel + 1.2));
      for(ApRecord r : unknown) {
		  if(r.getLevel() > levelFloor) {
			  picker++;
      }
      }

      picker = 1.0 - Math.pow(picker / (2 * apCount + picker), WifiMatcher.penaltyExponent);

      return (scoreSum/weightSum) * picker;
   }//scoreSimilarity

   /**
    * Builds a new scan carrying scanB's id and timestamp. Each shared BSSID takes scanB's ssid,
    * channel and width, with the integer mean of both levels (-50 and -61 give -55). Unshared
    * access points from both scans are then added strongest first, until the list reaches
    * maxMerged or a level falls below levelCutoff.
    */
   public ScanRecord mergeAccessPoints(ScanRecord scanA, ScanRecord scanB) {
      Map<String, ApRecord> apMapA = scanA.getApMap(false);
      Map<String, ApRecord> apMapB = scanB.getApMap(false);
      SortedMap<Double, ApRecord> order = new TreeMap<Double, ApRecord>();
      ApRecord rA, rB;
      ScanRecord out = new ScanRecord();
      out.setTimestamp(scanB.getTimestamp());
      out.setScanId(scanB.getScanId());
      List<ApRecord> newAccessPoints = new LinkedList<ApRecord>();
      out.setAccessPoints(newAccessPoints);
      for(Map.Entry<String, ApRecord> e: apMapA.entrySet()) {
         rA = e.getValue();
         rB = apMapB.get(e.getKey());
         if(rB == null) {
			 // The key is the negated level, so the ascending TreeMap yields the strongest first.
			 // Equal levels are nudged up in 0.0001 steps so no access point is lost, and the
			 // earlier one inserted sorts first.
			 double score = -rA.getLevel();
			 while(order.containsKey(score)) {
				 score += 0.0001;
            }
            order.put(score, rA);
         } else {
			 rB = new ApRecord(rB.getSsid(), rB.getBssid(),
					 (byte)((rB.getLevel() + rA.getLevel())/2),
					 rB.getChannel(),
					 rB.getWidth());
			 newAccessPoints.add(rB);
         }
      }

      for(Map.Entry<String, ApRecord> e: apMapB.entrySet()) {
         if(!apMapA.containsKey(e.getKey())) {
            double score = -e.getValue().getLevel();
            while(order.containsKey(score)) {
               score += 0.0001;
            }
            order.put(score, e.getValue());
         }
      }

      byte level ;

      for(Map.Entry<Double, ApRecord> e: order.entrySet()) {
		  // Negating the key recovers the level, and the byte cast drops the tie offsets: key
		  // 60.0002 gives -60.
		  level = (byte)(-((double)e.getKey()));
		  // The size already includes the shared access points, so with 50 shared none of the
		  // unshared ones are added.
		  if (newAccessPoints.size() >= config.getMaxMerged()) {
			  break;
		  } else if (level< config.getLevelCutoff()) {
            break;
         } else {
			 newAccessPoints.add(e.getValue());
         }
      }
      	
      return out;
   }

	/**
	 * Takes the highest scoreSimilarity against any reference, passing the reference as the first
	 * argument; an empty list gives 0.0.
	 */
	public double bestSimilarity(ScanRecord scanRecord,
								 List<ScanRecord> refScans) {
		double best = 0.0;
		double val;
		for (ScanRecord refRecord : refScans) {
			val = scoreSimilarity(refRecord, scanRecord);
			best = Math.max(val, best);
		}
		return best;
	}

	/**
	 * Averages the scores of the one-to-one pairs from pairScans; unpaired scans do not count.
	 * Both lists are non-empty past the guard, so at least one pair forms and the divisor is at
	 * least 1.
	 */
	public double averageMatchScore(List<ScanRecord> refScans,
									 List<ScanRecord> inScans) {

		double best = 0.0;
		if (refScans.isEmpty() || inScans.isEmpty()) {
			return best;
		}

		int scansTotal = 0;
		List<ScanMatch> scanPairs = new LinkedList<ScanMatch>();
		pairScans(refScans, inScans, scanPairs);

		for (ScanMatch scanMatch : scanPairs) {
			// if contains both in-scan and ref-scan
			if (scanMatch.left != null && scanMatch.right != null) {
				scansTotal++;
				best += scanMatch.score;
			}
		}
		best /= scansTotal;
		return best;
	}

   public static int diffThreshold = 2;
   public static int diffExponent = 6;
   public static int levelExponent = 6;
   /**
    * Levels at or above this get full weight in levelWeight.
    */
   public static int minLevel = -40;
   	
   /**
    * Returns 0 unless both levels are negative. It gives 1 when the levels sit within about 4-5
    * dB. Example: -50 and -60 give avg -55 and deviation 5, which is 3 over threshold, so ((3 - 55) /
    * -55)^6 ≈ 0.714.
    */
   public double distanceScore(int x, int y) {
      if(x >= 0 || y >= 0) /*error, should be negative*/
          return 0.0;
      	
      double score = 0.0;
      int avg = (x + y )/ 2;
      double deviation = Math.abs(x - avg);
      if( deviation > diffThreshold) {
          // Excess deviation is added to the negative avg, so the ratio to avg falls below 1 and
          // approaches 0 as the excess nears |avg|.
          score = deviation - diffThreshold;
      }
      score += (double)avg;
      score = (score /(double)avg);
      return Math.pow(score, WifiMatcher.diffExponent);
   }

   /**
    * Weighs a pair by the stronger of the two levels: 1 at minLevel or above, otherwise
    * ((level+128)/88)^6. Example: -70 gives (58/88)^6 ≈ 0.082.
    */
   public double levelWeight(int x, int y) {
      if(x >= 0 || y >= 0)	/*error, should be negative*/
          return 0.0;        
        
      double ans;
      ans =  (double)Math.max(x, y); /* it returns negative, hence max */
		
      if(ans >= WifiMatcher.minLevel)
      	ans = 1.0;
      else {
          ans += 128.0;
          ans = ans / (WifiMatcher.minLevel + 128.0);
            
          ans = Math.pow( ans, WifiMatcher.levelExponent );
      }
      return ans;
   }

   public static int penaltyExponent = 4;
   public MatchConfig config;

   /**
    * Scores every left-right combination, sorts the results by descending score, and accepts each
    * candidate whose two scans are both still unused, giving one-to-one pairs best first. Leftover
    * scans are appended afterwards with a null partner and score 0. pairs is cleared and filled in
    * place. ScanRecord uses Object identity, so one instance listed twice is paired once.
    */
   public void pairScans(List<ScanRecord> left, List<ScanRecord> right, 
							 List<ScanMatch> pairs) {

	   List<ScanMatch> candidates = new ArrayList<ScanMatch>();

	   Set<ScanRecord> remainingLeft = new HashSet<ScanRecord>();
	   Set<ScanRecord> remainingRight = new HashSet<ScanRecord>();

	   for(ScanRecord record1 : left) {
		   for(ScanRecord record2 : right) {
			   remainingRight.add(record2);
			   double val = scoreSimilarity(record1, record2);
			   candidates.add(new ScanMatch(record1, record2, val));
		   }
		   remainingLeft.add(record1);
	   }

			Collections.sort(candidates,
							 new Comparator<ScanMatch> () {
									 public int compare(ScanMatch left,
														ScanMatch right) {
										int ans;
										// For non-negative doubles the raw bit patterns order like
										// the values themselves; larger scores sort first, and the
										// stable sort keeps ties in insertion order.
										if (Double.doubleToLongBits(left.score) ==
										    Double.doubleToLongBits(right.score)) {
											ans = 0;
										} else if (Double.doubleToLongBits(left.score) <
										           Double.doubleToLongBits(right.score)) {
											ans = 1;
	} else {
											ans = -1;
}
	return ans;
}
});
		pairs.clear();
		for (ScanMatch sp : candidates) {
			// if current is in Refs and scan list
			if (remainingLeft.contains(sp.left) &&
			    remainingRight.contains(sp.right)) {
				//add to pair list scans that can be merged
				remainingLeft.remove(sp.left);
				remainingRight.remove(sp.right);
				pairs.add(sp);
				//right or left remains for one-one pair
			} 
		} //end of for loop
		// Leftovers come out in HashSet iteration order, which has no defined sequence.
		for (ScanRecord item : remainingLeft) {
			pairs.add(new ScanMatch(item, null, 0.0));
		}
		for (ScanRecord item : remainingRight) {
			pairs.add(new ScanMatch(null, item, 0.0));
		}
	} /* end fn pairScans */

	/**
	 * Appends to outScans one merged scan per matched pair and returns the mean pair score. If
	 * either input is empty, both lists are appended unchanged and 0.0 is returned.
	 */
	public double mergeMatchedScans(List<ScanRecord> refScans,
									List<ScanRecord> inScans,
									List<ScanRecord> outScans) {
		double best = 0.0;
		if (refScans.isEmpty() || inScans.isEmpty()) {
			outScans.addAll(refScans);
			outScans.addAll(inScans);
			return best;
		}

		int scansMatched = 0;

		List<ScanMatch> scanPairs = new LinkedList<ScanMatch>();
		pairScans(refScans, inScans, scanPairs);

		for (ScanMatch scanMatch : scanPairs) {
			// if contains both in-scan and ref-scan
			if (scanMatch.left != null && scanMatch.right != null) {
				scansMatched++;
				best += scanMatch.score;
				ScanRecord merged = mergeAccessPoints(scanMatch.left,
												 scanMatch.right);
				outScans.add(merged);
			} else if (outScans.size() < config.getMinShared()) {
				// add unpaired records to outScans without merging, 
				// if shared is lesser than min shared count
				ScanRecord item;
				item = (scanMatch.left != null) ?
					scanMatch.left.copy() :
					scanMatch.right.copy();
				outScans.add(item); 
			}
		} //end of for loop
		// Both inputs are non-empty at this point, so at least one pair was matched and
		// scansMatched is at least 1.
		best = best / scansMatched;
		return best;
	}	

	
}//class
