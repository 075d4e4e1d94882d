/*
 * Holds the player account profile that the other API classes report against, and keeps it in
 * per-account SharedPreferences. setAccount loads the shared static current account, or switches
 * it to a new one. The setters change one field, save the profile and notify AnalyticsAgent. Play
 * time is an accumulated gameDuration plus the time since startTime. Level-up and mission timings
 * come from storing that running total in preferences and later subtracting it from a newer
 * reading. Level, age, name, type and gender survive restarts through saveToPreferences and
 * fromPreferences, while game duration and timing marks are written under their own keys by the
 * methods that track them.
 */
package analytics.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import analytics.core.AnalyticsAgent;
import analytics.core.AnalyticsSdk;
import analytics.core.AppContext;
import analytics.core.CachePolicy;
import analytics.core.CommonUtils;
import analytics.core.LogUtil;
import analytics.core.StateStore;

import java.util.concurrent.atomic.AtomicLong;

public final class Account implements Cloneable {

  /**
   * Account kinds sent with account events; the codes jump from 6 to 11, so code is not the
   * ordinal, and getCode and getValue both return it.
   */
  public enum AccountType {
    ANONYMOUS(0),
    REGISTERED(1),
    SINA_WEIBO(2),
    QQ(3),
    QQ_WEIBO(4),
    ND91(5),
    WEIXIN(6),
    TYPE1(11),
    TYPE2(12),
    TYPE3(13),
    TYPE4(14),
    TYPE5(15),
    TYPE6(16),
    TYPE7(17),
    TYPE8(18),
    TYPE9(19),
    TYPE10(20);

    public final int code;

    AccountType(int code) {
      this.code = code;
    }

    public int getCode() {
      return this.code;
    }

    public int getValue() {
      return this.code;
    }
  }

  public enum Gender {
    UNKNOW(0),
    MALE(1),
    FEMALE(2);

    public final int value;

    Gender(int value) {
      this.value = value;
    }

    public int getValue() {
      return this.value;
    }
  }

  /**
   * Keys inside one account's preference file; the mission key is used as a prefix, with an
   * underscore and the mission id appended per mission.
   */
  public static final String KEY_ACCOUNT_ID = "accountId";
  public static final String KEY_ACCOUNT_TYPE = "accountType";
  public static final String KEY_ACCOUNT_NAME = "accountName";
  public static final String KEY_LEVELUP_DURATION = "levelup_duration";
  public static final String KEY_USER_LEVEL = "userLevel";
  public static final String KEY_AGE = "age";
  public static final String KEY_GENDER = "gender";
  public static final String KEY_GAME_DURATION = "game_duration";
  public static final String KEY_MISSION_DURATION = "mission_duration";

  public static final String PREFS_FILE_SUFFIX = "account_file";
  public static final int DEFAULT_VALUE = 0;

  /**
   * The account that the rest of the SDK reports against, and that Mission reads; it stays null
   * until setAccount first loads it and is replaced when the account is switched.
   */
  public static Account current;

  public String accountId = "";
  public AccountType accountType = AccountType.ANONYMOUS;
  public String accountName = "";
  public int userLevel = DEFAULT_VALUE;
  public Gender gender = Gender.UNKNOW;
  public int age = DEFAULT_VALUE;
  public String gameServer = "";

  /**
   * Play time in milliseconds accumulated up to startTime; the time since startTime is added on
   * read by currentGameDuration, so the two fields must move together.
   */
  public AtomicLong gameDuration = new AtomicLong();
  /**
   * Wall-clock milliseconds when the current stretch of play, not yet folded into gameDuration,
   * began; it is reset after each fold and after loading.
   */
  public long startTime = 0;

  /**
   * Rebuilds the last active account from the id that StateStore remembers and that id's stored
   * game server, then reads the rest of the profile from preferences.
   */
  public static Account loadCurrent(Context ctx) {
    String id = StateStore.getAccountId();
    String gs = StateStore.getGameServer(id);

    return fromPreferences(ctx, id, gs);
  }

  /**
   * The file name is the encoded account id plus a fixed suffix; gameServer does not enter the
   * name, so every server of one account opens the same file and keys.
   */
  public static SharedPreferences openPreferences(Context ctx,
      String accountId, String gameServer) {
    return ctx.getSharedPreferences(
        CommonUtils.encode(accountId) +
            "|" +
            Account.PREFS_FILE_SUFFIX,
        Context.MODE_PRIVATE);
  }

  /**
   * Makes accountId the current account and returns it, or returns null when the SDK is not
   * initialized or the id is empty.
   */
  public static Account setAccount(String accountId) {

    if (!AnalyticsSdk.initialized) {
      LogUtil.error("TDGAAccount.setAccount()#SDK not initialized. ");
      return null;
    }

    if (TextUtils.isEmpty(accountId)) {
      LogUtil.error("TDGAAccount.setAccount()#accountid is null, please check it.");
      return null;
    }

    LogUtil.info("TDGAAccount.setAccount()#accountid:" + accountId);

    Account newAccount;
    synchronized (Account.class) {
      // The first call loads the previously active account from disk; setting the flag keeps later
      // calls from reloading it.
      if (current == null && !AppContext.accountLoaded.get()) {
        current = loadCurrent(AppContext.context);
        AppContext.accountLoaded.set(true);
      }
    }

    // An account with no id yet, such as a fresh anonymous one, takes this id in place instead of
    // being replaced by a new object.
    if ((TextUtils.isEmpty(current.accountId))) {
      newAccount = current;
      newAccount.accountId = accountId;

      AnalyticsAgent.onAccountIdSet(newAccount, CachePolicy.DEFAULT);
    } else if (accountId.equals(current.accountId)) {
      // The same id again changes nothing here but still falls through to the save and the id
      // record below.
      newAccount = current;
    } else {
      // 切换帐号时新建Account对象
      newAccount = fromPreferences(AppContext.context, accountId, StateStore.getGameServer(accountId));
      // 结束当前的Account
      current.updateGameDuration();

      AccountChange change = new AccountChange();
      change.previous = current;
      change.current = newAccount;
      // From here on, Mission and other readers of current see the new account, and the switch
      // event carries the new account.
      current = newAccount;
      AnalyticsAgent.onAccountSwitched(newAccount, CachePolicy.DEFAULT);
    }

    if (StateStore.getAccountId().length() == 0) {
      StateStore.setAccountId(accountId);
    }

    // The profile is saved under the new id first, then the id is stored, so the next loadCurrent
    // picks this account.
    saveToPreferences(AppContext.context, newAccount);

    StateStore.setAccountId(accountId);

    return newAccount;
  }

  private void resetStartTime() {
    startTime = System.currentTimeMillis();
  }

  /**
   * 记录玩家升级耗时
   *
   * @return 返回玩家升级耗时，单位：毫秒
   */
  private long getLevelUpDuration() {

    LogUtil.debug("TDGAAccount.getLevelUpDuration() called.");

    Context ctx = Analytics.getContext();

    // Without a context nothing is read or stored, and the level-up is reported as taking 0 ms.
    if (ctx == null) {
      LogUtil.debug("TalkingDataGA.getContext() == null.");
      return 0L;
    }

    // 当前累计游戏时长
    long duration = currentGameDuration();

    SharedPreferences sp = Account.openPreferences(
        ctx,
        this.accountId,
        this.gameServer);

    SharedPreferences.Editor editor = sp.edit();

    // 之前记录的累计耗时
    long lastDuration = sp.getLong(Account.KEY_LEVELUP_DURATION, 0);

    // The mark moves to the current total: with a stored mark of 120000 and a total of 300000, the
    // method stores 300000 and returns 180000. With no stored mark, the whole total counts.
    editor.putLong(Account.KEY_LEVELUP_DURATION, duration);
    editor.apply();

    return duration - lastDuration;
  }

  /**
   * Shared tail of the simple setters: save the whole profile, then send one update event.
   */
  private void persistAndNotify() {
    saveToPreferences(AppContext.context, this);
    AnalyticsAgent.onAccountUpdated(this, CachePolicy.DEFAULT);
  }

  /**
   * Reports a server switch with the pre-change clone as previous and a fresh clone as current;
   * any failure is printed and swallowed, so the caller never sees it.
   */
  private void notifyGameServerChanged(Account previous) {
    try {
      persistIdentity();

      AccountChange ac = new AccountChange();
      ac.previous = previous;
      // The clone is a snapshot whose fields later setters don't change; clone is shallow, so it
      // still shares this account's gameDuration AtomicLong.
      ac.current = (Account) this.clone();

      AnalyticsAgent.onGameServerChanged(ac, CachePolicy.DEFAULT);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Records this account's server in StateStore so that loadCurrent and account switches reopen
   * the account with it, then saves the profile.
   */
  private void persistIdentity() {
    StateStore.setGameServer(this.accountId, this.gameServer);

    saveToPreferences(AppContext.context, this);
  }

  /**
   * 获取帐号名字
   */
  public final String getAccountName() {
    return this.accountName;
  }

  @Override
  public Object clone() {
    // Shallow copy through Object.clone; if cloning were refused, the same instance would be
    // returned instead of a copy.
    Object o = this;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException e) {
      System.out.println("Cloning not allowed.");
    }
    return o;
  }

  /**
   * 获取帐号类型
   */
  public final AccountType getAccountType() {
    return this.accountType;
  }

  /**
   * 获取游戏区号信息
   */
  public final String getGameServer() {
    return this.gameServer;
  }

  /**
   * 获取性别
   */
  public final Gender getGender() {
    return this.gender;
  }

  /**
   * 获取等级信息
   */
  public final int getUserLevel() {
    return this.userLevel;
  }

  /**
   * Folds the time since startTime into gameDuration, saves the new total under the game-duration
   * key and starts a fresh stretch from now.
   */
  public final void updateGameDuration() {

    LogUtil.debug("TDGAAccount.updateGameDuration() called.");

    Context ctx = Analytics.getContext();
    if (ctx == null) {
      LogUtil.error("TalkingDataGA.getContext() == null.");
      return;
    }

    long origin;
    long duration;
    // Retries when another thread changes gameDuration between the read and the compare-and-set,
    // so no concurrent update is overwritten.
    do {
      origin = this.gameDuration.get();
      duration = currentGameDuration();
    } while (!this.gameDuration.compareAndSet(origin, duration));

    SharedPreferences.Editor editor = Account.openPreferences(
        ctx,
        this.accountId,
        this.gameServer).edit();
    editor.putLong(Account.KEY_GAME_DURATION, this.gameDuration.get());
    editor.apply();

    // Must follow the fold, or the same stretch would be added again on the next read: 60000
    // stored plus 30000 elapsed becomes 90000, and counting restarts from now.
    resetStartTime();
  }

  /**
   * 设置帐号名字
   *
   * @param name 帐号名
   */
  public final void setAccountName(String name) {

    // A null name is accepted and stored; it is only kept out of the log.
    if (name != null) {
      LogUtil.info("TDGAAccount.setAccountName()#setAccountName:" + name);
    }

    this.accountName = name;

    persistAndNotify();
  }

  /**
   * 设置帐号类型
   *
   * @param type 帐号类型
   */
  public final void setAccountType(AccountType type) {
    if (type == null) {
      LogUtil.error("TDGAAccount.setAccountType() -> accountType can't be null");
      return;
    }
    LogUtil.info("TDGAAccount.setAccountType()#accountType:" + type);

    this.accountType = type;

    persistAndNotify();
  }

  /**
   * 设置游戏区号信息
   *
   * @param gs 游戏区号信息
   */
  public final void setGameServer(String gs) {
    try {
      // An empty or unchanged server is ignored, so the same value never triggers a second event.
      if (TextUtils.isEmpty(gs) || gs.equals(this.gameServer)) {
        return;
      }

      LogUtil.info("TDGAAccount.setGameServer()#gameServer:" + gs);

      // Replacing an existing server is reported as a change carrying both states; a first server
      // is reported as a plain set.
      if (!TextUtils.isEmpty(this.gameServer)) {
        // The previous state is taken before the change, so it keeps the old server.
        Account previous = (Account) this.clone();
        this.gameServer = gs;
        notifyGameServerChanged(previous);
      } else {
        this.gameServer = gs;
        persistIdentity();
        AnalyticsAgent.onGameServerSet(this, CachePolicy.DEFAULT);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * 设置性别
   *
   * @param g 性别
   */
  public final void setGender(Gender g) {
    if (g == null) {
      LogUtil.error("TDGAAccount.setGender() -> gender can't be null");
      return;
    }
    LogUtil.info("TDGAAccount.setGender()#setGender:" + g);

    this.gender = g;

    persistAndNotify();
  }

  /**
   * 设置等级信息
   *
   * @param level 等级
   */
  public final void setLevel(int level) {

    // An unchanged level sends no level-up event and leaves the level-up mark where it is.
    if (this.userLevel == level) {
      return;
    }

    LogUtil.info("TDGAAccount.setLevel()#setLevel:" + level);

    int previous = this.userLevel;
    this.userLevel = level;

    // 记录升级耗时
    long duration = getLevelUpDuration();

    // Saved after the level-up mark has moved, then reported with the old and new level and the
    // mission that is running at that moment.
    saveToPreferences(AppContext.context, this);

    AnalyticsAgent.onLevelUp(this,
        previous,
        level,
        Mission.currentMissionId, // 当前正在进行的任务
        duration,
        CachePolicy.DEFAULT);
  }

  /**
   * 玩家任务接受或开始后设置任务
   *
   * @param missionId 任务id
   */
  public final void startMission(String missionId) {

    // Stores the running play total under this mission's own key as its start mark for
    // getMissionDuration; beginning the same mission again overwrites the mark.
    Context appCtx = Analytics.getContext();
    if (appCtx == null) {
      LogUtil.debug("TalkingDataGA.getContext() == null.");
      return;
    }

    long gameduration = currentGameDuration();

    LogUtil.debug("TDGAAccount.setMissionStart() called. missionId=",
        missionId, "   gameduration=", String.valueOf(gameduration));

    SharedPreferences sp = Account.openPreferences(
        appCtx, this.accountId, this.gameServer);
    SharedPreferences.Editor editor = sp.edit();

    editor.putLong(Account.KEY_MISSION_DURATION + "_" + missionId, gameduration);
    editor.apply();
  }

  /**
   * 玩家任务完成或者失败时调用，返回任务耗时，单位：毫秒
   *
   * @param missionId 任务id
   * @return 任务耗时，单位：毫秒
   */
  public final long getMissionDuration(String missionId) {

    LogUtil.debug("TDGAAccount.getMissionDuration() called. missionId=" + missionId);

    if (AppContext.context == null) {
      LogUtil.debug("TalkingDataGA.getContext() == null.");
      return 0;
    }

    SharedPreferences sp = Account.openPreferences(
        AppContext.context, this.accountId, this.gameServer);

    // A mission with no stored start reads 0, so the whole total is returned; a start of 50000 and
    // a total of 80000 give 30000. The mark is left in place.
    long startTime = sp.getLong(Account.KEY_MISSION_DURATION + "_" + missionId, 0);
    long duration = currentGameDuration() - startTime;

    return duration;
  }

  /**
   * Writes the profile fields only; game duration and timing marks live under their own keys and
   * are not touched. Enums are stored by name so fromPreferences can read them back with valueOf.
   */
  public static void saveToPreferences(Context ctx, Account account) {
    SharedPreferences sp = Account.openPreferences(ctx,
        account.accountId,
        account.gameServer);

    if (sp != null) {
      SharedPreferences.Editor prefEditor = sp.edit();
      prefEditor.putString(KEY_ACCOUNT_ID, account.accountId);
      prefEditor.putString(KEY_ACCOUNT_TYPE, account.accountType.name());
      prefEditor.putString(KEY_ACCOUNT_NAME, account.accountName);
      prefEditor.putInt(KEY_USER_LEVEL, account.userLevel);
      prefEditor.putInt(KEY_AGE, account.age);
      prefEditor.putString(KEY_GENDER, account.gender.name());

      prefEditor.apply();
    }
  }

  /**
   * Builds an account for the given id and server, filling in the saved fields or their defaults;
   * a stored enum name that isn't a constant makes valueOf throw IllegalArgumentException.
   */
  public static Account fromPreferences(Context ctx,
      String accountId,
      String gameServer) {

    SharedPreferences sp = Account.openPreferences(ctx,
        accountId,
        gameServer);

    Account a = new Account();
    a.accountId = accountId;
    a.gameServer = gameServer;

    if (sp != null) {
      a.accountType = AccountType.valueOf(
          sp.getString(KEY_ACCOUNT_TYPE, AccountType.ANONYMOUS.name()));

      a.accountName = sp.getString(KEY_ACCOUNT_NAME, "");
      a.userLevel = sp.getInt(KEY_USER_LEVEL, DEFAULT_VALUE);
      a.age = sp.getInt(KEY_AGE, DEFAULT_VALUE);
      a.gender = Gender.valueOf(sp.getString(KEY_GENDER, Gender.UNKNOW.name()));

      long origin;
      long value = sp.getLong(KEY_GAME_DURATION, 0);
      // Sets the loaded total through compare-and-set; on a freshly built object this succeeds on
      // the first pass.
      do {
        origin = a.gameDuration.get();
      } while (!a.gameDuration.compareAndSet(origin, value));

      // Starting the stretch at load time keeps time from before the load out of the total.
      a.resetStartTime();
    }

    return a;
  }

  public final String getAccountId() {
    return this.accountId;
  }

  /**
   * 帐号年龄
   *
   * @return 帐号年龄
   */
  public final int getAge() {
    return this.age;
  }

  /**
   * 设置帐号年龄
   *
   * @param age 年龄
   */
  public final void setAge(int age) {

    // An unchanged age is neither saved nor reported.
    if (this.age == age) {
      return;
    }

    LogUtil.info("TDGAAccount.setAge()#age:" + age);

    this.age = age;

    persistAndNotify();
  }

  /**
   * Returns the stored total plus the time since startTime, adding nothing if the clock reads
   * earlier than startTime: 60000 stored, startTime 1000 and now 31000 give 90000.
   */
  private long currentGameDuration() {
    long currentTime = System.currentTimeMillis();
    return this.gameDuration.get() + (currentTime > this.startTime ? currentTime - this.startTime : 0);
  }

  /**
   * Pairs the account before and after a switch or a server change for AnalyticsAgent events.
   */
  public static class AccountChange {
    public Account previous;
    public Account current;
  }
}
