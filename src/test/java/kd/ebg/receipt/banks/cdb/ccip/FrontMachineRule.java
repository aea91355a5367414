package kd.ebg.receipt.banks.cdb.ccip;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import frontmachine.FrontMachine;
import kd.ebg.egf.common.context.EBContext;

/**
 * Starts the front-machine stand-in on free ports over a data folder the test writes, and fills
 * the request context with the bank login as the platform does.
 */
public class FrontMachineRule extends ExternalResource {

    public static final String CUSTOMER = "CUST0001";

    public static final String OPERATOR = "OP001";

    private final TemporaryFolder folder = new TemporaryFolder();

    private FrontMachine frontMachine;

    @Override
    protected void before() throws IOException {
        folder.create();
        write("customers.csv", (CUSTOMER + "," + OPERATOR + "\n").getBytes(StandardCharsets.UTF_8));
        frontMachine = new FrontMachine(folder.getRoot().toPath(), 0, 0);
        EBContext context = EBContext.getContext();
        context.setCharset("UTF-8");
        Map<String, String> parameters = context.getBankParameters();
        // The context's parameter map outlives a test, so it is cleared first. This stops an
        // earlier test's changed port or operator from carrying over.
        parameters.clear();
        parameters.put("ip", "127.0.0.1");
        // The bank port goes under port and the file port under frontProxy_Port.
        parameters.put("port", String.valueOf(frontMachine.getBankPort()));
        parameters.put("frontProxy_Port", String.valueOf(frontMachine.getFilePort()));
        parameters.put("CoustomerNo", CUSTOMER);
        parameters.put("cusopr", OPERATOR);
        parameters.put("entid", "CN000");
    }

    @Override
    protected void after() {
        frontMachine.stop();
        folder.delete();
    }

    /**
     * Writes receipts.csv, one line per record: date,vchId,trcNo,amount,payer,payee.
     */
    public void writeReceipts(List<String> records) throws IOException {
        // Each call replaces the whole file. Lines are joined without a trailing newline.
        write("receipts.csv", String.join("\n", records).getBytes(StandardCharsets.UTF_8));
    }

    public Path write(String fileName, byte[] content) throws IOException {
        // The name resolves against the data root, and an existing file is overwritten. The
        // returned path is the written file.
        return Files.write(folder.getRoot().toPath().resolve(fileName), content);
    }
}
