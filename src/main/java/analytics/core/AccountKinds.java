package analytics.core;

/**
 * Account kinds of the login, register, activate and apply events; the same constants as
 * analytics.api.Account.AccountType.
 */
public final class AccountKinds {
    public enum Kind {
        ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91, WEIXIN,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }
}
