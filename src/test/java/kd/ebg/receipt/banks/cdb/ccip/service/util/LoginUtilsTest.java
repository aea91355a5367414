package kd.ebg.receipt.banks.cdb.ccip.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;

import frontmachine.FrontMachine;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.banks.cdb.ccip.FrontMachineRule;

public class LoginUtilsTest {

    @Rule
    public FrontMachineRule frontMachine = new FrontMachineRule();

    @Test
    public void knownCustomerAndOperatorSignIn() {
        assertEquals("login success", LoginUtils.getInstance().login());
    }

    @Test
    public void refusedSignInAndFrontMachineErrorThrow() {
        Map<String, String> parameters = EBContext.getContext().getBankParameters();
        // OP999 is not in customers.csv, so the bank answers with a refused status, and the
        // message begins with the sign-in failure text.
        parameters.put("cusopr", "OP999");
        String refused = assertThrows(RuntimeException.class, () -> LoginUtils.getInstance().login()).getMessage();
        assertTrue(refused, refused.startsWith("签到失败"));

        // The operator is restored so that the next failure comes only from the wrong port.
        parameters.put("cusopr", FrontMachineRule.OPERATOR);
        parameters.put("port", parameters.get("frontProxy_Port"));
        String error = assertThrows(RuntimeException.class, () -> LoginUtils.getInstance().login()).getMessage();
        assertTrue(error, error.startsWith("金蝶前置机返回异常。" + FrontMachine.BAD_REQUEST + " the file port takes"));
    }
}
