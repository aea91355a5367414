// The start: does the receipt platform's part for one receipt task, and no more. It loads the
// plug-in's metadata, fills the request context from a login file, runs the receipt list task,
// stores its details, runs the download task and reads each saved file's name back.
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.cdb.ccip.CDBCCIPMetaDataImpl;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.info.ReceiptFileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class CDBCCIPExample {

    /**
     * The save of the list details and both task runs share this id; the download run works from
     * the details saved under it, as ReceiptTasksTest shows with task 3.
     */
    private static final long TASK_ID = 1L;

    public static void main(String[] args) throws Exception {
        // Three arguments are required: the login properties file, the account number and the date
        // as yyyyMMdd. Any other count prints the usage line and exits with status 2.
        if (args.length != 3) {
            System.err.println("usage: CDBCCIPExample loginFile account yyyyMMdd");
            System.exit(2);
        }
        Properties login = new Properties();
        // The file is read through a UTF-8 Reader, so non-ASCII values load correctly rather than
        // as the ISO-8859-1 that Properties.load assumes for an InputStream.
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            login.load(reader);
        }
        String accNo = args[1];
        // The raw args[2] string is reused below as the backup folder's date part, so it must
        // already be in yyyyMMdd form, as in 20261201.
        LocalDate transDate = LocalDateUtil.parserDate(args[2]);

        CDBCCIPMetaDataImpl metaData = new CDBCCIPMetaDataImpl();
        // Both init calls run before any getter is read, in the same order the metadata test uses.
        metaData.baseConfigInit();
        metaData.metaDataInit();
        System.out.println("bank version: " + metaData.getBankVersionID() + " " + metaData.getBankVersionName());

        // The handlers are not handed these values; they read the parameters from the context's
        // map. That is why the values are written into the map in place, before any task runs.
        EBContext context = EBContext.getContext();
        context.setCharset(metaData.getCharSet());
        Map<String, String> parameters = context.getBankParameters();
        // The ip and port have no default, so a key missing from the file puts null.
        parameters.put("ip", login.getProperty("ip"));
        parameters.put("port", login.getProperty("port"));
        System.out.println("front machine: " + parameters.get("ip") + ":" + parameters.get("port"));
        for (BankLoginConfig field : metaData.getBankLoginExtraConfig()) {
            // A field missing from the file falls back to the metadata default; for example,
            // frontProxy_Port becomes 6601 and entid becomes CN000.
            String value = login.getProperty(field.getKey(), field.getDefaultValue());
            parameters.put(field.getKey(), value);
            System.out.println("login field " + field.getKey() + " (" + field.getName() + "): " + value);
        }

        List<IBankReceiptHandle> handlers = new ArrayList<>();
        // Each registered service class is built through its no-argument constructor. Only those
        // that are receipt handlers are kept, and they keep their registered order.
        for (Class<? extends IBankService> serviceClass : metaData.getBizImplClasses()) {
            IBankService service = serviceClass.getDeclaredConstructor().newInstance();
            if (service instanceof IBankReceiptHandle) {
                handlers.add((IBankReceiptHandle) service);
            }
        }

        BankReceiptHandleRequest task = new BankReceiptHandleRequest();
        task.setTaskId(TASK_ID);
        task.setAccNo(accNo);
        task.setTransDate(transDate);
        // A PROCESSING status is matched only by the receipt list handler.
        task.setTaskStatus(TaskStatus.PROCESSING.getId());
        List<DownloadListDetail> details = run(handlers, task);
        for (DownloadListDetail detail : details) {
            System.out.println("detail: " + detail.getFileName() + " <- " + detail.getFileLink());
        }
        // The details are stored under TASK_ID before the download run, which takes its work from
        // them.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(TASK_ID, details);

        // The same request, switched to DOWNLOADING, now selects the download handler instead.
        task.setTaskStatus(TaskStatus.DOWNLOADING.getId());
        String folder = FileStorageUtil.getFileBakPathByAccNoAndDate(metaData.getBankVersionID(), accNo, args[2]);
        ReceiptFileParser parser = new ReceiptFileParser();
        // Files.size throws when a returned detail has no saved file, as with a detail already
        // marked uploaded, which the download task returns without saving.
        for (DownloadListDetail saved : run(handlers, task)) {
            Path file = Paths.get(folder, saved.getFileName());
            System.out.println("saved: " + file + " (" + Files.size(file) + " bytes)");
            // The parser reads every field from the file name alone
            // (account_date_receipt_amount_cdflag_counterparty_.pdf), not from the file contents.
            parser.setFileName(saved.getFileName());
            System.out.println("parsed: account " + parser.getAccNo() + ", date " + parser.getDate()
                    + ", receipt " + parser.getReceiptNo() + ", amount " + parser.getAmount()
                    + ", cd flag " + parser.getCdFlag() + ", counterparty " + parser.getOppAccNo());
        }
    }

    /**
     * The first handler whose match accepts the task does the work, so list order decides between
     * several matches. Its result's data is returned, and when no handler matches an
     * IllegalStateException names the status.
     */
    private static List<DownloadListDetail> run(List<IBankReceiptHandle> handlers, BankReceiptHandleRequest task) {
        for (IBankReceiptHandle handler : handlers) {
            if (handler.match(task)) {
                return handler.doBiz(task).getData();
            }
        }
        throw new IllegalStateException("no handler for task status " + task.getTaskStatus());
    }
}
