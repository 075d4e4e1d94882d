/*
 * Robolectric tests that drive the analytics SDK's public calls and check the JSON that reaches a
 * loopback CollectorServer, or the preferences the SDK writes. Before each test, initSdk clears
 * the handlers, resets the static state, starts a collector on a free port and points
 * ConfigManager at it. It then inits the SDK with "app-1"/"store" and waits for the apiType 13
 * event that init produces. received flattens every batch's "events" array in arrival order.
 * awaitEvents polls it while advancing the fake clock and idling the main looper, so the SDK's
 * delayed and main-thread work can run. The later tests pin down the timing, order and
 * de-duplication rules behind these jobs.
 */
package analytics.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import analytics.core.AnalyticsSdk;
import analytics.core.AppContext;
import analytics.core.ConfigManager;
import analytics.core.FileCache;
import analytics.core.UploadQueue;
import server.CollectorServer;

/**
 * The analytics SDK's jobs through its public calls, checked at the collector (a CollectorServer
 * on loopback) or in the stored preferences; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
  /**
   * A fresh server per test, stopped in stopCollector, so no batch from one test reaches another.
   */
  private HttpServer collector;
  private Application app;

  @Before public void initSdk() throws Exception {
    // The SDK keeps its state in statics, which outlive a test.
    AnalyticsSdk.getProcessingHandler().removeCallbacksAndMessages(null);
    // Pending messages are cleared before the flags are reset, so none left from a previous test
    // runs against the fresh state.
    AnalyticsSdk.getPauseHandler().removeCallbacksAndMessages(null);
    // With both flags false, init below runs its full path again, lifecycle registration included.
    AnalyticsSdk.initialized = false;
    AnalyticsSdk.lifecycleRegistered = false;
    AppContext.sessionState = 0;
    AppContext.activityResumed = false;
    AppContext.accountLoaded.set(false);
    AppContext.globalKeyValues.clear();
    Account.current = null;
    Mission.currentMissionId = "";
    VirtualCurrency.pendingOrders.clear();
    FileCache.instance = null;
    // A retry time left by a refused upload would otherwise delay this test's first send.
    UploadQueue.retryAt = 0;
    // Collector threads append to this list, so clearing it holds the same lock the readers use.
    synchronized (CollectorServer.received) {
      CollectorServer.received.clear();
    }
    // Port 0 lets the system pick a free port, read back on the next line.
    collector = CollectorServer.start(0);
    ConfigManager.collectorUrl = "http://127.0.0.1:" + collector.getAddress().getPort() + "/collect";
    app = RuntimeEnvironment.getApplication();
    // The SDK checks the internet permission before uploading; Robolectric grants none by default.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    sdk.SdkInitializer.init(app, "app-1", "store");
    // Every test starts after init's event has arrived, so received() already holds it.
    await("apiType", 13);
  }

  @After public void stopCollector() {
    collector.stop(0);
  }

  /** Every event received so far, in order. */
  private static List<JSONObject> received() throws Exception {
    // Batches are copied under the lock and parsed outside it, so collector threads are not held
    // up by JSON parsing.
    List<JSONObject> events = new ArrayList<>();
    List<String> batches;
    synchronized (CollectorServer.received) {
      batches = new ArrayList<>(CollectorServer.received);
    }
    for (String b : batches) {
      // Each batch must hold an "events" array, or getJSONArray throws and fails the test.
      JSONArray a = new JSONObject(b).getJSONArray("events");
      for (int i = 0; i < a.length(); i++) {
        events.add(a.getJSONObject(i));
      }
    }
    return events;
  }

  /** Waits until n events have the key's value, and returns them. */
  private static List<JSONObject> awaitEvents(String key, Object value, int n) throws Exception {
    List<JSONObject> found = new ArrayList<>();
    // Each round advances the fake clock 100 ms and sleeps 30 ms of real time for worker threads.
    // So at most 300 rounds cover 30 s of SDK time and a bit over 9 s of wall time.
    for (int i = 0; i < 300 && found.size() < n; i++) {
      ShadowSystemClock.advanceBy(Duration.ofMillis(100));
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(30);
      // Recounted from scratch each round, so the list returned holds every match, possibly more
      // than n.
      found.clear();
      for (JSONObject e : received()) {
        // Compared as text, so the number 13 matches an apiType of 13 and a missing key never
        // matches.
        if (String.valueOf(value).equals(e.optString(key))) {
          found.add(e);
        }
      }
    }
    // On timeout the message dumps every event received, to show what arrived instead.
    assertTrue("want " + n + " events with " + key + "=" + value + " in " + received(), found.size() >= n);
    return found;
  }

  private static JSONObject await(String key, Object value) throws Exception {
    return awaitEvents(key, value, 1).get(0);
  }

  @Test public void initSendsTheAppAndChannelIds() throws Exception {
    // The init event carries both ids given to SdkInitializer, and the first batch repeats the app
    // id at its top level.
    JSONObject init = await("action", "init");
    assertEquals("app-1", init.getString("appId"));
    assertEquals("store", init.getString("channelId"));
    JSONObject batch = new JSONObject(CollectorServer.received.get(0));
    assertEquals("app-1", batch.getString("appId"));
  }

  @Test public void identityQueriesAnswerTheIdsTheUploadsCarry() throws Exception {
    String user = Analytics.getUserId(app);
    assertNotNull(user);
    // Asking twice must give the same user id, so it is kept rather than made per call.
    assertEquals(user, Analytics.getUserId(app));
    assertEquals("store", Analytics.getChannelId(app));
    // The device id answered locally must be the one the first upload carried.
    assertEquals(new JSONObject(CollectorServer.received.get(0)).getString("deviceId"), Analytics.getDeviceId(app));
    assertEquals(Analytics.getSessionId(app), Analytics.getCurrentUserId());
  }

  @Test public void accountProfileIsStoredAndSent() throws Exception {
    Analytics.setAccountInfo(app, "u9", "Neo");
    // A login is sent straight away, unlike the account updates below.
    JSONObject login = await("action", "login");
    assertEquals("u9", login.getString("accountId"));
    assertEquals("Neo", login.getString("name"));

    Account a = Account.setAccount("u1");
    a.setAccountName("Ann");
    a.setAccountType(Account.AccountType.QQ);
    a.setGender(Account.Gender.FEMALE);
    a.setAge(30);
    a.setGameServer("s1");
    // Each update replaces the one still waiting, so only the last arrives.
    JSONObject data = await("action", "update").getJSONObject("data");
    assertEquals("u1", data.getString("accountId"));
    assertEquals("Ann", data.getString("name"));
    // The test expects QQ to be sent as "3" and FEMALE as "2", while the preferences below keep
    // the enum names.
    assertEquals("3", data.getString("type"));
    assertEquals("2", data.getString("gender"));
    assertEquals(30, data.getInt("age"));
    assertEquals("s1", data.getJSONObject("custom").getString("gameServer"));

    // The account's preferences file is named by its id, e.g. "u1|account_file" for account u1.
    SharedPreferences sp = app.getSharedPreferences("u1|account_file", 0);
    assertEquals("Ann", sp.getString(Account.KEY_ACCOUNT_NAME, null));
    assertEquals("QQ", sp.getString(Account.KEY_ACCOUNT_TYPE, null));
    assertEquals("FEMALE", sp.getString(Account.KEY_GENDER, null));
    assertEquals(30, sp.getInt(Account.KEY_AGE, 0));
  }

  @Test public void levelUpSendsBothLevelsAndTheMissionUnderWay() throws Exception {
    Account a = Account.setAccount("u1");
    Mission.onBegin("m1");
    a.setLevel(3);
    // setLevel sends the mission begun before it and the account it belongs to.
    JSONObject e = await("action", "levelUp");
    assertEquals("m1", e.getString("mission"));
    assertEquals("u1", e.getString("account"));
    assertEquals(3, e.getJSONObject("data").getInt("level"));
    // A freshly set account starts from level 0, so preLevel is 0 here.
    assertEquals(0, e.getJSONObject("data").getInt("preLevel"));
  }

  @Test public void missionsSendBeginCompletionAndFailure() throws Exception {
    Account.setAccount("u1");
    Mission.onBegin("m1");
    Mission.onCompleted("m1");
    Mission.onFailed("m2", "boss");
    // Events arrive in call order, so index 0 is the begin (status 1), 1 the completion (2) and 2
    // the failure (3).
    List<JSONObject> m = awaitEvents("action", "mission", 3);
    assertEquals("m1", m.get(0).getString("missionId"));
    assertEquals(1, m.get(0).getJSONObject("data").getInt("status"));
    // The test expects the completion event's top-level missionId to be empty, with the current
    // mission already cleared by onCompleted.
    assertEquals("", m.get(1).getString("missionId"));
    assertEquals(2, m.get(1).getJSONObject("data").getInt("status"));
    // The failure names its mission and cause inside data.
    assertEquals("m2", m.get(2).getJSONObject("data").getString("missionId"));
    assertEquals(3, m.get(2).getJSONObject("data").getInt("status"));
    assertEquals("boss", m.get(2).getJSONObject("data").getString("cause"));
    assertEquals("", Mission.currentMissionId);
  }

  @Test public void chargesAndRewardsAreSent() throws Exception {
    VirtualCurrency.onChargeRequest("o1", "gems60", 6.0, "CNY", 60, "alipay");
    VirtualCurrency.onChargeSuccess("o1");
    VirtualCurrency.onReward(10, "daily");
    JSONObject req = await("action", "recharge").getJSONObject("data");
    assertEquals("gems60", req.getString("sku"));
    // Amounts are compared as doubles with zero tolerance, so 6.0 and the count 60 must come back
    // exact.
    assertEquals(6.0, req.getDouble("amount"), 0);
    assertEquals("CNY", req.getString("currencyType"));
    assertEquals(60.0, req.getDouble("virtualCurrencyCount"), 0);
    assertEquals("alipay", req.getString("payType"));
    // The success is matched to the pending request by order id alone.
    assertEquals("o1", await("action", "onRechargeSucc").getJSONObject("data").getString("orderId"));
    JSONObject reward = await("action", "reward").getJSONObject("data");
    assertEquals("daily", reward.getString("reason"));
    assertEquals(10.0, reward.getDouble("amount"), 0);
  }

  @Test public void itemPurchaseAndUseAreSent() throws Exception {
    Item.onPurchase("sword", 2, 50);
    Item.onUse("sword", 1);
    JSONObject buy = await("action", "virtualCurrencyPurchase").getJSONObject("data");
    assertEquals("sword", buy.getString("itemId"));
    assertEquals(2, buy.getInt("itemCount"));
    assertEquals(50.0, buy.getDouble("amount"), 0);
    JSONObject use = await("action", "itemUsedFor").getJSONObject("data");
    assertEquals("sword", use.getString("item"));
    assertEquals(1, use.getInt("count"));
  }

  @Test public void customEventsCarryTheirMapAndTheGlobalKeyValues() throws Exception {
    Analytics.setKeyValue("vip", 1);
    Analytics.trackEvent("open app", Collections.<String, Object>singletonMap("from", "push"));
    // The test expects the space in the event id to arrive as "+".
    JSONObject open = await("eventId", "open+app");
    assertEquals("push", open.getJSONObject("map").getString("from"));
    // Global key/values set before an event ride along in its "kv" object.
    assertEquals(1, open.getJSONObject("kv").getInt("vip"));
    Analytics.removeKeyValue("vip");
    Analytics.onEvent("tap");
    // Once the last global key is removed, the event carries no "kv" key at all.
    assertFalse(await("eventId", "tap").has("kv"));
  }

  @Test public void pagesEndAndStartSessions() throws Exception {
    // setup drives the activity through create, start and resume, so a session is running before
    // the pause.
    ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
    String first = Analytics.getSessionId(app);
    page.pause();
    // A pause ends the session: an apiType 11 event with sessionEnd 1.
    assertEquals(1, await("apiType", 11).getInt("sessionEnd"));
    page.resume();
    // The resume starts a second session, so a second apiType 13 event and a new session id
    // follow.
    awaitEvents("apiType", 13, 2);
    assertNotEquals(first, Analytics.getSessionId(app));
  }

  @Test public void eventsWaitInTheCacheWhileNoCollectorIsSetAndGoInOneBatch() throws Exception {
    String url = ConfigManager.collectorUrl;
    // With no collector URL, events are kept as files in filesDir/analytics/events instead of
    // being sent.
    ConfigManager.collectorUrl = null;
    Analytics.onEvent("e1");
    Analytics.onEvent("e2");
    File folder = new File(app.getFilesDir(), "analytics/events");
    // Waits up to 2 s for both events to reach disk before the URL comes back.
    for (int i = 0; i < 100 && (folder.list() == null || folder.list().length < 2); i++) {
      Thread.sleep(20);
    }
    ConfigManager.collectorUrl = url;
    // The new event triggers a send, which flushes the held events too.
    Analytics.onEvent("e3");
    await("eventId", "e3");
    JSONArray held = null;
    for (String batch : CollectorServer.received) {
      if (batch.contains("\"e1\"")) {
        held = new JSONObject(batch).getJSONArray("events");
      }
    }
    // The held events arrive together in one batch and keep their order.
    assertEquals(2, held.length());
    assertEquals("e1", held.getJSONObject(0).getString("eventId"));
    assertEquals("e2", held.getJSONObject(1).getString("eventId"));
  }

  @Test public void aBatchTheCollectorRefusesIsSentAgainAfterTheRetryTime() throws Exception {
    AtomicInteger refused = new AtomicInteger();
    // Answers 503 with no body and counts each refusal, so the test can tell when the send has
    // been tried.
    collector.createContext("/refuse", ex -> { refused.incrementAndGet(); ex.sendResponseHeaders(503, -1); ex.close(); });
    String url = ConfigManager.collectorUrl;
    ConfigManager.collectorUrl = url.replace("collect", "refuse");
    Analytics.onEvent("e1");
    // Waits up to 2 s for the first refused attempt.
    for (int i = 0; i < 100 && refused.get() == 0; i++) {
      Thread.sleep(20);
    }
    shadowOf(AnalyticsSdk.processingThread.getLooper()).idle(); // the refused send is over
    ConfigManager.collectorUrl = url;
    UploadQueue.retryAt = 0; // the wait counts on the wall clock, which the fake one below leaves
    ShadowSystemClock.advanceBy(Duration.ofMillis(UploadQueue.RETRY_MS)); // no new event: only the retry sends e1
    await("eventId", "e1");
  }

  @Test public void aBacklogAboveOneBatchReachesTheCollectorWholeWithNoNewEvent() throws Exception {
    String url = ConfigManager.collectorUrl;
    ConfigManager.collectorUrl = null;
    // MAX_BATCH + 50 events need at least two batches, e.g. with a MAX_BATCH of N, N + 50.
    for (int i = 0; i < UploadQueue.MAX_BATCH + 50; i++) {
      Analytics.onEvent("backlog");
    }
    File folder = new File(app.getFilesDir(), "analytics/events");
    // Waits up to 10 s until every event is a file, so the whole backlog is waiting at once.
    for (int i = 0; i < 500 && (folder.list() == null || folder.list().length < UploadQueue.MAX_BATCH + 50); i++) {
      Thread.sleep(20);
    }
    ConfigManager.collectorUrl = url;
    // No event follows, so all MAX_BATCH + 50 must arrive only if the queue keeps sending after
    // the first full batch.
    AnalyticsSdk.getProcessingHandler().sendEmptyMessage(AnalyticsSdk.MSG_SEND); // one send, as a retry's
    awaitEvents("eventId", "backlog", UploadQueue.MAX_BATCH + 50);
  }

  // The rules the jobs rest on.

  @Test public void missionAndLevelUpDurationsCountPlayTimeInWholeSeconds() throws Exception {
    Account a = Account.setAccount("u1");
    Mission.onBegin("m1");
    // Play time is counted in milliseconds and sent as whole seconds: 5000 ms become 5.
    a.gameDuration.addAndGet(5000); // five seconds of play
    Mission.onCompleted("m1");
    a.gameDuration.addAndGet(2000);
    a.setLevel(2); // seven seconds since the account was loaded
    a.gameDuration.addAndGet(3000);
    a.setLevel(3); // three since the last level-up
    // Index 1 of the two mission events is the completion, the one that carries the duration.
    assertEquals(5, awaitEvents("action", "mission", 2).get(1).getJSONObject("data").getInt("timeConsuming"));
    List<JSONObject> ups = awaitEvents("action", "levelUp", 2);
    assertEquals(7, ups.get(0).getJSONObject("data").getInt("timeConsuming"));
    assertEquals(3, ups.get(1).getJSONObject("data").getInt("timeConsuming"));
  }

  @Test public void aPendingChargeIsCompletedByItsOrderIdOnce() throws Exception {
    VirtualCurrency.onChargeRequest("o1", "gems60", 6.0, "CNY", 60, "alipay");
    // While order o1 is pending, a second request with the same id sends nothing and keeps the
    // first one.
    VirtualCurrency.onChargeRequest("o1", "gems60", 6.0, "CNY", 60, "alipay"); // still pending: ignored
    assertTrue(VirtualCurrency.pendingOrders.containsKey("o1"));
    VirtualCurrency.onChargeSuccess("o1");
    // Success removes the order, so the same id can start a new order afterwards.
    assertTrue(VirtualCurrency.pendingOrders.isEmpty());
    VirtualCurrency.onChargeRequest("o1", "gems60", 6.0, "CNY", 60, "alipay"); // a new order
    // Exactly two recharges are expected: the first request and the one after the success.
    assertEquals(2, awaitEvents("action", "recharge", 2).size());
    assertEquals(1, awaitEvents("action", "onRechargeSucc", 1).size());
  }

  @Test public void anAccountSwitchIsBracketedBySessionEvents() throws Exception {
    Account.setAccount("a");
    // Setting a second account replaces the current one.
    Account b = Account.setAccount("b");
    assertEquals(b, Account.current);
    JSONObject update = await("action", "update");
    List<JSONObject> all = received();
    // Each index ends up at the last event of its kind in arrival order.
    int open = -1, close = -1, updated = -1;
    for (int i = 0; i < all.size(); i++) {
      int type = all.get(i).getInt("apiType");
      if (type == 15) open = i;
      if (type == 12) close = i;
      if ("update".equals(all.get(i).optString("action"))) updated = i;
    }
    // 15 opens the bracket and 12 closes it at once; b's update follows 2 s later, having replaced
    // a's pending one.
    assertTrue(open >= 0 && open < close && close < updated);
    // Only b's data is sent: a's update was still waiting and was replaced.
    assertEquals("b", update.getJSONObject("data").getString("accountId"));
  }
}
