/*
 * Reports when missions begin, complete or fail, and tracks which mission is running. onBegin
 * marks a start on the current Account, and the completion calls read the elapsed play time back
 * from it. A mission's duration therefore depends on onBegin having run for the same id on the
 * same account. The running id is kept both in currentMissionId, which Account.setLevel sends with
 * level-ups, and in StateStore.
 */
package analytics.api;

import analytics.core.AnalyticsAgent;
import analytics.core.CachePolicy;
import analytics.core.LogUtil;
import analytics.core.StateStore;

/**
 * 任务追踪
 */
public final class Mission {

  /**
   * Empty when no mission is running; only one id is held, so beginning a second mission replaces
   * the first.
   */
  public static String currentMissionId = "";

  public enum MissionStatus {
    START(1),
    COMPLETED(2),
    FAILED(3);

    public final int code;

    MissionStatus(int code) {
      this.code = code;
    }

    public int getCode() {
      return this.code;
    }
  }

  /**
   * 玩家任务接受或开始
   *
   * @param missionId 任务id
   */
  public static void onBegin(String missionId) {

    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAMission.onBegin()#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAMission.onBegin()#" +
        " missionId:" + missionId);

    // 记录任务的进行情况
    AnalyticsAgent.onMission(missionId,
        "",
        Account.current,
        MissionStatus.START,
        0,
        CachePolicy.DEFAULT);

    StateStore.setMissionId(missionId);

    // 设置当前的任务
    if (null != Account.current) {
      // Without a current account no start mark is stored, and a later completion or failure
      // reports duration 0.
      Account.current.startMission(missionId);
    }

    Mission.currentMissionId = missionId;
  }

  /**
   * 玩家任务完成
   *
   * @param missionId 任务id(之前已经调用过onBegin方法的任务id)
   */
  public static void onCompleted(String missionId) {

    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAMission.onCompleted()#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAMission.onCompleted()#" +
        " missionId:" + missionId);

    // 计算耗时
    long duration = (null == Account.current) ? 0 :
        Account.current.getMissionDuration(missionId);

    // 记录任务的进行情况
    AnalyticsAgent.onMission(missionId,
        "",
        Account.current,
        MissionStatus.COMPLETED,
        duration,
        CachePolicy.DEFAULT);

    // 清理当前的任务
    Mission.currentMissionId = "";
    // Cleared only after the report, so the finished mission's id is no longer sent with later
    // level-ups.
    StateStore.setMissionId(Mission.currentMissionId);
  }

  /**
   * 玩家任务失败
   *
   * @param missionId 任务id(之前已经调用过onBegin方法的任务id)
   * @param cause     任务失败原因
   */
  public static void onFailed(String missionId, String cause) {

    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAMission.onFailed#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAMission.onFailed()#" +
        " missionId:" + missionId +
        " cause:" + cause);

    // 计算耗时
    long duration = (null == Account.current) ? 0 :
        Account.current.getMissionDuration(missionId);

    // 记录任务的进行情况
    AnalyticsAgent.onMission(missionId,
        cause,
        Account.current,
        MissionStatus.FAILED,
        duration,
        CachePolicy.DEFAULT);

    // 清理当前的任务
    Mission.currentMissionId = "";
    // Same order as onCompleted: the duration is read first, then the event is sent with the
    // failure cause, then the running id is cleared.
    StateStore.setMissionId(Mission.currentMissionId);
  }
}
