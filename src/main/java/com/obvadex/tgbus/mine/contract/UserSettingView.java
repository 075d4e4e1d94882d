package com.obvadex.tgbus.mine.contract;

/**
 * The user settings screen as UserSettingPresenter answers it.
 */
public interface UserSettingView {

    /**
     * @param errorCode the view-state code of the failure (3 refused, 4 maintenance, 5 no network)
     */
    void onRequestError(int errorCode);

    /**
     * The user was logged out.
     */
    void onProfileUpdated();
}
