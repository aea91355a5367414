/*
 * Checks how the list and download handlers pick tasks by status. PROCESSING goes only to the list
 * handler and DOWNLOADING only to the download handler. A null request or a null status is taken
 * by neither. This is what lets the example's run loop tell the two tasks apart.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.ebg.receipt.banks.cdb.ccip.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;

public class TaskMatchTest {

    private final ReceiptFetchListImpl fetchList = new ReceiptFetchListImpl();

    private final ReceiptDownloadImpl download = new ReceiptDownloadImpl();

    /**
     * Only the status is set, so a match here succeeds with every other request field unset.
     */
    private static BankReceiptHandleRequest task(Integer status) {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setTaskStatus(status);
        return request;
    }

    @Test
    public void eachStatusMatchesItsOwnHandlerOnly() {
        assertTrue(fetchList.match(task(TaskStatus.PROCESSING.getId())));
        assertFalse(download.match(task(TaskStatus.PROCESSING.getId())));
        assertTrue(download.match(task(TaskStatus.DOWNLOADING.getId())));
        assertFalse(fetchList.match(task(TaskStatus.DOWNLOADING.getId())));
    }

    @Test
    public void missingRequestOrStatusMatchesNeither() {
        // A null request gives false rather than an exception.
        assertFalse(fetchList.match(null));
        assertFalse(download.match(null));
        assertFalse(fetchList.match(task(null)));
        assertFalse(download.match(task(null)));
    }
}
