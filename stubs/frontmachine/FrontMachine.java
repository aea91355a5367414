// Stand-in for the front machine between the plug-in and CDB: a small HTTP server on 127.0.0.1
// that answers sign-in, receipt list and file list on the bank port and serves receipt files on
// the file port, computing each reply from the request and a data folder.
package frontmachine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class FrontMachine {

    public static final String OK = "0000";

    public static final String BAD_REQUEST = "1001";

    public static final String UNKNOWN_TRANSACTION = "1002";

    public static final String MISSING_FILE = "1003";

    private interface Handler {
        String handle(Element request) throws IOException;
    }

    private final Path dataDir;

    private final HttpServer bankServer;

    private final HttpServer fileServer;

    /**
     * Starts both ports on 127.0.0.1; port 0 takes a free one.
     */
    public FrontMachine(Path dataDir, int bankPort, int filePort) throws IOException {
        this.dataDir = dataDir;
        this.bankServer = start(bankPort, this::bank);
        this.fileServer = start(filePort, this::file);
    }

    public static void main(String[] args) throws IOException {
        FrontMachine frontMachine = new FrontMachine(Paths.get(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        System.out.println("front machine on 127.0.0.1: bank port " + frontMachine.getBankPort()
                + ", file port " + frontMachine.getFilePort() + ", data " + args[0]);
    }

    public int getBankPort() {
        return bankServer.getAddress().getPort();
    }

    public int getFilePort() {
        return fileServer.getAddress().getPort();
    }

    public void stop() {
        bankServer.stop(0);
        fileServer.stop(0);
    }

    private static HttpServer start(int port, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String reply;
            try {
                reply = handler.handle(new SAXBuilder().build(exchange.getRequestBody()).getRootElement());
            } catch (Exception e) {
                reply = envelope(BAD_REQUEST, "bad request: " + e.getMessage(), null);
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * The front machine's envelope; bankMsg is the Base64 of the given text in UTF-8.
     */
    private static String envelope(String returnCode, String returnMsg, String bankMsg) {
        Element root = new Element("frontProxyResponse");
        Element header = new Element("header");
        header.addContent(new Element("returnCode").setText(returnCode));
        header.addContent(new Element("returnMsg").setText(returnMsg));
        Element body = new Element("body");
        if (bankMsg != null) {
            body.addContent(new Element("bankMsg").setText(
                    Base64.getEncoder().encodeToString(bankMsg.getBytes(StandardCharsets.UTF_8))));
        }
        root.addContent(header).addContent(body);
        return xml(root);
    }

    private static String xml(Element root) {
        return new XMLOutputter(Format.getCompactFormat()).outputString(new Document(root));
    }

    private String bank(Element request) throws IOException {
        if (!"Transaction".equals(request.getName())) {
            return envelope(BAD_REQUEST, "the bank port takes Transaction, not " + request.getName(), null);
        }
        Element header = request.getChild("Transaction_Header");
        Element body = request.getChild("Transaction_Body");
        Element in = body == null ? null : body.getChild("request");
        String txCode = header == null ? null : header.getChildText("SYS_TX_CODE");
        Element replyHeader = new Element("Transaction_Header");
        Element response = new Element("response");
        String refusal;
        if ("P1OPME001".equals(txCode)) {
            refusal = signIn(header);
        } else if ("P1CCMS001".equals(txCode)) {
            refusal = receiptList(header, in, replyHeader, response);
        } else if ("P1CCMS006".equals(txCode)) {
            refusal = fileList(in, response);
        } else {
            return envelope(UNKNOWN_TRANSACTION, "unknown transaction " + txCode, null);
        }
        replyHeader.addContent(0, new Element("SYS_TX_STATUS").setText(refusal == null ? "00" : "01"));
        replyHeader.addContent(1, new Element("SYS_RESP_CODE").setText(refusal == null ? "000000" : "E" + txCode));
        replyHeader.addContent(2, new Element("SYS_RESP_DESC").setText(refusal == null ? "ok" : refusal));
        Element reply = new Element("Transaction").addContent(replyHeader)
                .addContent(new Element("Transaction_Body").addContent(response));
        return envelope(OK, "ok", xml(reply));
    }

    private String signIn(Element header) throws IOException {
        String customer = header.getChildText("CHNL_CUST_NO") + "," + header.getChildText("TXN_STFF_ID");
        for (String line : Files.readAllLines(dataDir.resolve("customers.csv"), StandardCharsets.UTF_8)) {
            if (line.trim().equals(customer)) {
                return null;
            }
        }
        return "unknown customer or operator " + customer;
    }

    /**
     * Records of the account, as payer or payee, dated within the range: page PAGE_JUMP of
     * REC_IN_PAGE. DbtCrDrcCd is 1 where the account pays and 2 where it receives.
     */
    private String receiptList(Element header, Element in, Element replyHeader, Element response) throws IOException {
        String accNo = in.getChildText("Btch_Vchr_Blg_AccNo");
        String from = in.getChildText("Enqr_StDt");
        String to = in.getChildText("Enqr_CODt");
        List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve("receipts.csv"), StandardCharsets.UTF_8)) {
            // date,vchId,trcNo,amount,payer,payee
            String[] record = line.trim().split(",");
            if (!line.startsWith("#") && record.length == 6 && (record[4].equals(accNo) || record[5].equals(accNo))
                    && record[0].compareTo(from) >= 0 && record[0].compareTo(to) <= 0) {
                records.add(record);
            }
        }
        int size = Integer.parseInt(header.getChildText("REC_IN_PAGE"));
        int page = Integer.parseInt(header.getChildText("PAGE_JUMP"));
        replyHeader.addContent(new Element("TOTAL_PAGE").setText(String.valueOf((records.size() + size - 1) / size)));
        List<String[]> onPage = records.subList(Math.min(records.size(), (page - 1) * size),
                Math.min(records.size(), page * size));
        response.addContent(new Element("Rvl_Rcrd_Num").setText(String.valueOf(onPage.size())));
        for (String[] record : onPage) {
            Element group = new Element("Hd_Grp");
            group.addContent(new Element("Cmpt_TrcNo").setText(record[2]));
            group.addContent(new Element("VchID").setText(record[1]));
            group.addContent(new Element("DbtCrDrcCd").setText(record[4].equals(accNo) ? "1" : "2"));
            group.addContent(new Element("Dep_TxnAmt").setText(record[3]));
            group.addContent(new Element("Pym_AccNo").setText(record[4]));
            group.addContent(new Element("Btch_Vchr_Blg_AccNo").setText(record[5]));
            response.addContent(group);
        }
        return null;
    }

    /**
     * One FILE_INFO per Hd_Prt_Grp/VchID, naming that voucher's receipt file; a voucher without a
     * file refuses the request.
     */
    private String fileList(Element in, Element response) {
        Element pack = new Element("FILE_LIST_PACK");
        List<Element> vouchers = in.getChildren("Hd_Prt_Grp");
        pack.addContent(new Element("FILE_NUM").setText(String.valueOf(vouchers.size())));
        for (Element voucher : vouchers) {
            String fileName = voucher.getChildText("VchID") + ".pdf";
            if (!Files.isRegularFile(dataDir.resolve(fileName))) {
                return "no receipt file for voucher " + voucher.getChildText("VchID");
            }
            pack.addContent(new Element("FILE_INFO").addContent(new Element("FILE_NAME").setText(fileName)));
        }
        response.addContent(pack);
        return null;
    }

    /**
     * A download: bankMsg carries the Base64 text of the file's bytes.
     */
    private String file(Element request) throws IOException {
        Element header = request.getChild("header");
        if (!"frontProxyRequst".equals(request.getName()) || header == null
                || !"download".equals(header.getChildText("type"))) {
            return envelope(BAD_REQUEST, "the file port takes frontProxyRequst download, not " + request.getName(), null);
        }
        String fileName = request.getChild("body").getChildText("fileName");
        Path file = dataDir.resolve(fileName);
        if (!Files.isRegularFile(file)) {
            return envelope(MISSING_FILE, "no such file " + fileName, null);
        }
        return envelope(OK, "ok", Base64.getEncoder().encodeToString(Files.readAllBytes(file)));
    }
}
