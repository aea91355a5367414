// Stand-in for the receipt platform's AbstractBankReceiptHandleImpl.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    public void init(BankReceiptHandleRequest request) {
    }
}
