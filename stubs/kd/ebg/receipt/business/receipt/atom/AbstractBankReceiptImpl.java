// Stand-in for the receipt platform's AbstractBankReceiptImpl: packs a request, sends it to the
// front machine, parses the reply, and keeps the paging state.
package kd.ebg.receipt.business.receipt.atom;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {

    private String currentPage = "0";

    private boolean lastPage;

    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String response);

    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        String requestStr = pack(request);
        ConnectionFactory connectionFactory = new ConnectionFactory();
        configFactory(connectionFactory);
        return parse(request, connectionFactory.send(requestStr));
    }

    public void configFactory(ConnectionFactory connectionFactory) {
        connectionFactory.setIp(RequestContextUtils.getBankParameterValue("ip"));
        connectionFactory.setPort(RequestContextUtils.getBankParameterValue("port"));
    }

    public boolean updatePage(String response) {
        setLastPage(true);
        return true;
    }

    public List<ReceiptInfo> queryReceiptList(String accNo, LocalDate transDate) {
        throw new UnsupportedOperationException(getBizCode() + " lists no receipts");
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
