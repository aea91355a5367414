package kd.ebg.receipt.banks.cdb.ccip.service.receipt.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import kd.ebg.receipt.banks.cdb.ccip.FrontMachineRule;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class BankReceiptRequestsTest {

    private static final String ACCOUNT = "6220000000000001";

    @Rule
    public FrontMachineRule frontMachine = new FrontMachineRule();

    @Test
    public void receiptListGathersEveryPageWithSideAndCdFlag() throws Exception {
        List<String> records = new ArrayList<>();
        // There are 101 matching records, so at any page size under 101 the query must fetch
        // beyond the first page to return them all.
        for (int i = 0; i < 101; i++) {
            // 11 digits plus a five-digit suffix give a distinct 16-digit counterparty for each i,
            // for example 6220000000010000.
            String other = "62200000000" + (10000 + i);
            records.add("20261201,V" + i + ",T" + i + "," + i + ".00,"
                    + (i % 2 == 0 ? ACCOUNT + "," + other : other + "," + ACCOUNT));
        }
        records.add("20261201,VX,TX,1.00,6220000000000007,6220000000000009");
        records.add("20261202,VY,TY,1.00," + ACCOUNT + ",6220000000000009");
        frontMachine.writeReceipts(records);

        List<ReceiptInfo> receipts = new BankReceiptInfoRequestImpl().queryReceiptList(ACCOUNT, LocalDate.of(2026, 12, 1));

        assertEquals(101, receipts.size());
        for (int i = 0; i < 101; i++) {
            ReceiptInfo receipt = receipts.get(i);
            assertEquals("T" + i, receipt.getReceiptNo());
            assertEquals("V" + i, receipt.getEbillKey());
            assertEquals(i + ".00", receipt.getAmount());
            assertEquals("62200000000" + (10000 + i), receipt.getOppAccNo());
            // The cd flag is carried in the explanation: 2 for even i, where the account pays, and
            // 1 for odd i, where it receives.
            assertEquals(i % 2 == 0 ? "2" : "1", receipt.getExplanation());
        }
    }

    @Test
    public void fileListWithWrongFileNumThrows() {
        // The reply declares FILE_NUM 2 but holds only one FILE_INFO.
        String bankReply = "<Transaction><Transaction_Header><SYS_TX_STATUS>00</SYS_TX_STATUS></Transaction_Header>"
                + "<Transaction_Body><response><FILE_LIST_PACK><FILE_NUM>2</FILE_NUM>"
                + "<FILE_INFO><FILE_NAME>V0.pdf</FILE_NAME></FILE_INFO></FILE_LIST_PACK></response></Transaction_Body></Transaction>";
        String reply = "<frontProxyResponse><header><returnCode>0000</returnCode><returnMsg>ok</returnMsg></header><body><bankMsg>"
                + Base64.getEncoder().encodeToString(bankReply.getBytes(StandardCharsets.UTF_8)) + "</bankMsg></body></frontProxyResponse>";

        String message = assertThrows(ReceiptException.class,
                () -> new BankReceiptDownloadRequestImpl().parse(null, reply)).getMessage();
        // The message must state the declared count of 2 and the actual count of 1.
        assertTrue(message, message.contains("描述为：2个，实际为：1个"));
    }
}
