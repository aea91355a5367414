/*
 * Carries the outcome of parsing a front-proxy or bank reply through flags for overall success,
 * payment success, unknown state and submission, plus the decoded bank message. CommonParser fills
 * it in and login checks isSuccess.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.util;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

public class CDBBankResponse extends BankResponse {

    private boolean isSuccess = false;

    private boolean isPaySuccess = false;

    /**
     * Starts as true, unlike the other flags; getBankPreResponse only ever sets it to true, never
     * back to false.
     */
    private boolean isUnkown = true;

    private boolean isSubmited = false;

    private String bankMsg;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getBankMsg() {
        return bankMsg;
    }

    public void setBankMsg(String bankMsg) {
        this.bankMsg = bankMsg;
    }

    public boolean isUnkown() {
        return isUnkown;
    }

    public void setUnkown(boolean unkown) {
        isUnkown = unkown;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }

    public boolean isSubmited() {
        return isSubmited;
    }

    public void setSubmited(boolean submited) {
        isSubmited = submited;
    }
}
