/*
 * Round-trips a receipt file name. createFileName joins account, yyyyMMdd date, receipt number,
 * amount, cd flag and counterparty with underscores and ends the name with _.pdf.
 * ReceiptFileParser then reads each field back.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.info;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.junit.Test;

import kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch.ReceiptFetchListImpl;

public class ReceiptFileParserTest {

    @Test
    public void readsBackEveryFieldOfTheSavedName() {
        LocalDate date = LocalDate.of(2026, 12, 1);
        String name = ReceiptFetchListImpl.createFileName("6220000000000001", date, "T0001", "1500.00", "2", "6220000000000009");
        // For example, the date 2026-12-01 becomes 20261201, and the trailing underscore comes
        // before .pdf.
        assertEquals("6220000000000001_20261201_T0001_1500.00_2_6220000000000009_.pdf", name);

        ReceiptFileParser parser = new ReceiptFileParser();
        parser.setFileName(name);
        assertEquals("6220000000000001", parser.getAccNo());
        // The date comes back as a LocalDate equal to the one passed in, not as the yyyyMMdd text.
        assertEquals(date, parser.getDate());
        assertEquals("T0001", parser.getReceiptNo());
        assertEquals("1500.00", parser.getAmount());
        assertEquals("2", parser.getCdFlag());
        assertEquals("6220000000000009", parser.getOppAccNo());
    }
}
