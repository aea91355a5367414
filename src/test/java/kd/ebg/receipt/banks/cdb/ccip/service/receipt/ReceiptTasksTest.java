package kd.ebg.receipt.banks.cdb.ccip.service.receipt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import kd.ebg.receipt.banks.cdb.ccip.FrontMachineRule;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptTasksTest {

    private static final String ACCOUNT = "6220000000000001";

    @Rule
    public FrontMachineRule frontMachine = new FrontMachineRule();

    @Rule
    public TemporaryFolder backup = new TemporaryFolder();

    @After
    public void clearBackupRoot() {
        System.clearProperty(FileStorageUtil.ROOT_PROPERTY);
    }

    /**
     * The status id chosen here decides which handler accepts the request. The date is given in
     * ISO form, as in 2026-12-01.
     */
    private static BankReceiptHandleRequest task(long taskId, String date, TaskStatus status) {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setTaskId(taskId);
        request.setAccNo(ACCOUNT);
        request.setTransDate(LocalDate.parse(date));
        request.setTaskStatus(status.getId());
        return request;
    }

    /**
     * The upload flag is 0 for a freshly fetched detail, or the UPLOAD_SUCCESS id for one the
     * download task must not save again.
     */
    private static DownloadListDetail detail(String fileName, String fileLink, int uploadFlag) {
        DownloadListDetail detail = new DownloadListDetail();
        detail.setFileName(fileName);
        detail.setFileLink(fileLink);
        detail.setUploadFlag(uploadFlag);
        return detail;
    }

    @Test
    public void receiptListTaskNamesOneDetailPerKeyedReceiptInOrder() throws Exception {
        frontMachine.writeReceipts(Arrays.asList(
                "20261201,,T0,5.00," + ACCOUNT + ",6220000000000005",
                "20261201,V1,T1,10.00," + ACCOUNT + ",6220000000000009",
                "20261201,V2,T2,20.50,6220000000000007," + ACCOUNT,
                "20261201,V3,T3,30.00,6220000000000007,6220000000000009",
                "20261201,V4,T4,40.00," + ACCOUNT + ",6220000000000008"));
        for (String vchId : Arrays.asList("V1", "V2", "V4")) {
            frontMachine.write(vchId + ".pdf", vchId.getBytes(StandardCharsets.UTF_8));
        }

        List<DownloadListDetail> details = new ReceiptFetchListImpl()
                .doBiz(task(1, "2026-12-01", TaskStatus.PROCESSING)).getData();

        // The cd flag in each name is 2 where the account pays and 1 where it receives. The
        // counterparty is the other side. So T1, paid by the account to ...0009, gives
        // _2_6220000000000009_, and T2, paid by ...0007 to the account, gives
        // _1_6220000000000007_.
        assertEquals(Arrays.asList(
                ACCOUNT + "_20261201_T1_10.00_2_6220000000000009_.pdf",
                ACCOUNT + "_20261201_T2_20.50_1_6220000000000007_.pdf",
                ACCOUNT + "_20261201_T4_40.00_2_6220000000000008_.pdf"),
                details.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList()));
        // Each file link is the voucher id plus .pdf, the name the file has on the front machine.
        assertEquals(Arrays.asList("V1.pdf", "V2.pdf", "V4.pdf"),
                details.stream().map(DownloadListDetail::getFileLink).collect(Collectors.toList()));
    }

    @Test
    public void receiptListTaskWithoutReceiptsThrows() throws Exception {
        // The only record is dated 2026-12-02 while the task asks for 2026-12-01, so the list is
        // empty and the exact exception message is checked.
        frontMachine.writeReceipts(Arrays.asList("20261202,V1,T1,10.00," + ACCOUNT + ",6220000000000009"));

        String message = assertThrows(ReceiptException.class,
                () -> new ReceiptFetchListImpl().doBiz(task(2, "2026-12-01", TaskStatus.PROCESSING))).getMessage();
        assertEquals("没有回单记录", message);
    }

    @Test
    public void downloadTaskSavesExactBytesAndSkipsUploadedDetails() throws Exception {
        // This must be set before the download task runs, so that the backup path resolves under
        // the temporary folder.
        System.setProperty(FileStorageUtil.ROOT_PROPERTY, backup.getRoot().getPath());
        // The bytes 0xFF and a lone 0x80 are not valid UTF-8, so an exact match shows the file
        // crossed the Base64 reply with no text decoding.
        byte[] content = {'%', 'P', 'D', 'F', 0, (byte) 0xFF, (byte) 0x80, '\n', '_'};
        frontMachine.write("V1.pdf", content);
        DownloadListDetail fetched = detail(ACCOUNT + "_20261201_T1_10.00_2_6220000000000009_.pdf", "V1.pdf", 0);
        DownloadListDetail uploaded = detail(ACCOUNT + "_20261201_T2_20.50_1_6220000000000007_.pdf", "V2.pdf",
                UploadStatusEnum.UPLOAD_SUCCESS.getId());
        // The details are saved under task id 3, the same id the download request carries.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(3, Arrays.asList(fetched, uploaded));

        List<DownloadListDetail> result = new ReceiptDownloadImpl()
                .doBiz(task(3, "2026-12-01", TaskStatus.DOWNLOADING)).getData();

        // Both details come back in saved order, the skipped one included.
        assertEquals(Arrays.asList(fetched, uploaded), result);
        // The backup layout is root, then bank version id, then account, then the yyyyMMdd date.
        Path folder = backup.getRoot().toPath().resolve("CDB_CCIP").resolve(ACCOUNT).resolve("20261201");
        assertArrayEquals(content, Files.readAllBytes(folder.resolve(fetched.getFileName())));
        assertFalse(Files.exists(folder.resolve(uploaded.getFileName())));
    }
}
