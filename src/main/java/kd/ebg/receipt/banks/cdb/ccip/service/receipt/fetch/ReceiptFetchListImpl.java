/*
 * Builds the list of receipt files to download for one account and transaction date. doBiz first
 * queries the bank for the receipt list, then sends a download-info request for each receipt that
 * has an ebill key. It copies the list fields onto the returned entries by position and turns each
 * entry into a DownloadListDetail, named by createFileName and linked to the returned file path.
 * The handler only runs when match accepts the request, and doBiz calls init itself before using
 * the services. If no entry results, doBiz throws a ReceiptException instead of returning an empty
 * list.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.cdb.ccip.constants.Constants;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.api.BankReceiptDownloadRequestImpl;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.api.BankReceiptInfoRequestImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 查询回单列表,并获得詳情
 *
 **/
public class ReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptFetchListImpl.class);
    public DownloadListDetailService downloadListDetailService;

    public DownloadTaskService downloadTaskService;

    /**
     * Looks both services up again from the Spring context on every doBiz call; the request
     * argument is not read.
     */
    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    @Override
    public String getDeveloper() {
        return Constants.DEVEPLOER;
    }

    @Override
    public String getBizCode() {
        return "RECEIPT_FETCHLIST";
    }

    @Override
    public String getBizDesc() {
        return "";
    }


    /**
     * 如果该方法返回 true 那么handler 将会执行这个 service
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Returns true only for a non-null request whose task status is set and equals the
        // processing status id; a null or different status returns false.
        if (request == null) return false;
        Integer status = request.getTaskStatus();
        if (status == null) return false;

        if (status != TaskStatus.PROCESSING.getId())
            return false;

        return true;
    }

    /**
     * 查询回单列表并生成回单下载明细
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // 获取请求参数
        init(request);
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();

        List<DownloadListDetail> result = new ArrayList<>(16);

        //1.查询回单列表
        BankReceiptInfoRequestImpl bankReceiptInfoRequest = new BankReceiptInfoRequestImpl();
        // The full receipt list for this account and date; each ReceiptInfo in it may or may not
        // carry an ebill key.
        List<ReceiptInfo> receiptInfoList = bankReceiptInfoRequest.queryReceiptList(accNo, transDate);

        //若列表中存在回单，而需要批量多次请求下载列表的回单。
        int count = 0;
        // Batch size for download requests: with 1, each loop pass takes one list entry, so at
        // most one download request is sent per receipt.
        int DOWNLOAD_RECEIPTLIST_SIZE = 1;
        List<ReceiptInfo> fileInfoNodeList = new ArrayList<>(16);

        //2.封装查询回单下载信息请求
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                .accNo(accNo)
                .transDate(transDate)
                .build();
        // Runs at least once, so an empty list passes through without a request. Example with
        // three receipts where the second has no ebill key: pass one sends the first key (count
        // 1), pass two sends nothing (count 2), pass three sends the third key (count 3). That
        // gives two downloads.
        do {
            List<String> downloadReceiptNo = new ArrayList<>(16);
            // count advances for every entry, keyed or not, so receipts without a key are consumed
            // here and never requested.
            for (int i = 0; i < DOWNLOAD_RECEIPTLIST_SIZE && count < receiptInfoList.size(); i++) {
                ReceiptInfo receiptNode = receiptInfoList.get(count);
                if (!EBGStringUtils.isEmpty(receiptNode.getEbillKey())) {
                    downloadReceiptNo.add(receiptNode.getEbillKey());
                }
                count++;
            }

            // A batch made only of keyless receipts sends no request and adds nothing to
            // fileInfoNodeList.
            if (downloadReceiptNo.size() != 0) {
                Map<String, Object> paramMap = Maps.newHashMapWithExpectedSize(1);
                paramMap.put("downloadReceiptNos", downloadReceiptNo);
                //3.将请求参数放入请求中
                bankReceiptRequest.setParamsMap(paramMap);
                BankReceiptDownloadRequestImpl bankReceiptDownloadRequest = new BankReceiptDownloadRequestImpl();
                BankReceiptResponseEB bankReceiptResponseEB = bankReceiptDownloadRequest.doBiz(bankReceiptRequest);
                // The response data is cast to a list of ReceiptInfo; these entries supply the
                // file path read later as the download link.
                List<ReceiptInfo> fileNames = (List<ReceiptInfo>) bankReceiptResponseEB.getData();
                fileInfoNodeList.addAll(fileNames);
            }
        } while (count < receiptInfoList.size());

        // Copies list fields onto downloaded entries in order. Receipts without an ebill key got no
        // download and are passed over, so downloads must come back in list order, one per keyed
        // receipt.
        for (int i = 0, j = 0; i < receiptInfoList.size(); i++) {
            // Once every downloaded entry has been filled, any remaining list entries are passed
            // over. In the example above, i=0 fills j=0, i=1 is skipped, and i=2 fills j=1.
            if (j < fileInfoNodeList.size()) {
                ReceiptInfo receiptNode = receiptInfoList.get(i);
                if (null != receiptNode && !EBGStringUtils.isEmpty(receiptNode.getEbillKey())) {
                    fileInfoNodeList.get(j).setReceiptNo(receiptNode.getReceiptNo());
                    fileInfoNodeList.get(j).setOppAccNo(receiptNode.getOppAccNo());
                    fileInfoNodeList.get(j).setAmount(receiptNode.getAmount());
                    fileInfoNodeList.get(j).setEbillKey(receiptNode.getEbillKey());
                    fileInfoNodeList.get(j).setExplanation(receiptNode.getExplanation());
                    j++;
                }
            }
        }
        //4.将批量下载请求列表放入List
        for (ReceiptInfo receiptInfo : fileInfoNodeList) {
            String receiptNo = receiptInfo.getReceiptNo();
            String amount = receiptInfo.getAmount();
            // The credit/debit slot of the file name is taken from the explanation copied over
            // from the list entry.
            String cdFlag = receiptInfo.getExplanation();
            String oppAccNO = receiptInfo.getOppAccNo();

            String fileName = createFileName(accNo, transDate, receiptNo, amount, cdFlag, oppAccNO);
            String fileLink = receiptInfo.getFilePath();

            DownloadListDetail downloadListDetail = new DownloadListDetail();
            downloadListDetail.setFileLink(fileLink);
            downloadListDetail.setFileName(fileName);
            result.add(downloadListDetail);
        }
        // Also reached when the list is empty or when no receipt has an ebill key, because then no
        // downloads were made.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("没有回单记录","ReceiptFetchListImpl_0","ebg-receipt-banks-cdb-ccip", new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Joins the fields as account, date, receipt number, amount, credit/debit flag and counterpart
     * account, each followed by Constants.FILE_SEPERATOR, then ".pdf". ReceiptFileParser reads the
     * fields back at positions 0 to 5, so their order here must match. The date is written in
     * BASIC_ISO_DATE form, eight digits with no separators. A null field is appended as the text
     * "null".
     */
    public static String createFileName(String accNo, LocalDate date, String receiptNo,
                                        String amount, String cdFlag, String oppAccNO) {
        StringBuilder sb = new StringBuilder();
        sb.append(accNo).append(Constants.FILE_SEPERATOR)
                .append(date.format(DateTimeFormatter.BASIC_ISO_DATE)).append(Constants.FILE_SEPERATOR)
                .append(receiptNo).append(Constants.FILE_SEPERATOR)
                .append(amount).append(Constants.FILE_SEPERATOR)
                .append(cdFlag).append(Constants.FILE_SEPERATOR)
                .append(oppAccNO).append(Constants.FILE_SEPERATOR)
                .append(".pdf");
        return sb.toString();
    }

}
