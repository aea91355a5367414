/*
 * Downloads the receipt files listed for a task that is in the downloading state and saves them in
 * a backup folder chosen by account and date. match accepts only such tasks. doBiz runs init to
 * fetch the DownloadListDetailService bean, loads the task's detail rows and calls download on
 * each one. download asks BankReceiptDownloadImpl for the file as Base64 text and writes the
 * decoded bytes to disk. The response lists the rows that ended up available.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.download;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.cdb.ccip.constants.Constants;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.api.BankReceiptDownloadImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptDownloadImpl.class);
    /**
     * This field is public and filled only by init, which doBiz runs first, so each doBiz call
     * fetches it again from the Spring context.
     */
    public DownloadListDetailService downloadListDetailService;

    @Override
    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public String getDeveloper() {
        return Constants.DEVEPLOER;
    }

    @Override
    public String getBizCode() {
        return "CBS_RECEIPT_DOWNLOAD";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    /**
     * 下载匹配
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null)
            return false;


        Integer status = request.getTaskStatus();

        if (status == null)
            return false;

        if (status != TaskStatus.DOWNLOADING.getId())
            return false;

        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        long taskId = request.getTaskId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        List<DownloadListDetail> result = new ArrayList<>();
        // Every file for the task goes into one backup folder built from the bank version id, the
        // account and the formatted date.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(Constants.BANK_VERSION_ID, accNo, transDateStr);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            // Rows for which download returns false are left out of the response. The success
            // result can therefore hold fewer rows than were loaded, or none at all.
            if (download(downloadListDetail, bakFilePath, request)) {
                result.add(downloadListDetail);
            }
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * 下载单个文件
     */
    public boolean download(DownloadListDetail downloadListDetail, String bakFilePath, BankReceiptHandleRequest request) {
        // A row already marked as uploaded counts as done without contacting the bank, so it still
        // appears in the result of doBiz.
        if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
            return true;
        }
        String fileLink = downloadListDetail.getFileLink();
        String fileName = downloadListDetail.getFileName();
        //调用base64文件下载接口获取相应记录的文件数据
        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
        // The stored file link is passed as the request string, while the account and date come
        // from the task request.
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                .accNo(request.getAccNo())
                .transDate(request.getTransDate())
                .requestStr(fileLink).build();
        BankReceiptResponseEB bankReceiptResponseEB = download.doBiz(bankReceiptRequest);

        String fileContent = (String) bankReceiptResponseEB.getData();
        if (StringUtils.isNotEmpty(fileContent)) {
            StringBuilder filePath = new StringBuilder();
            filePath.append(bakFilePath).append(File.separator).append(fileName);
            File file;
            boolean flag = false;
            try {
                //存文件
                file = FileCommonUtils.getFileByPath(filePath.toString());
                // Any file already at the target path is removed first, so the new content
                // replaces it.
                if (file.exists()) {
                    file.delete();
                }
                // Base64 text that cannot be decoded, or a failed write, leaves flag false, and
                // the row is reported as not downloaded; an exception is caught and logged below.
                // Empty content returns false without touching the disk.
                byte[] response = Base64.getDecoder().decode(fileContent);
                flag = FileCommonUtils.write2File(response, filePath.toString());
            } catch (Exception e) {
                logger.error("格式转换错误：",e);
            }

            return flag;
        }
        return false;
    }
}
