// Stand-in for the receipt platform's AbstractLoginImpl: packs a sign-in, sends it, parses the reply.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractLoginImpl {

    public abstract String login();

    public abstract String getConnectionURI();

    public abstract int getTimeout();

    public abstract String pack();

    public abstract String parse(String response);

    public String doBiz() {
        String request = pack();
        ConnectionFactory connectionFactory = new ConnectionFactory();
        connectionFactory.setIp(RequestContextUtils.getBankParameterValue("ip"));
        connectionFactory.setPort(RequestContextUtils.getBankParameterValue("port"));
        if (getConnectionURI() != null) {
            connectionFactory.setUri(getConnectionURI());
        }
        return parse(connectionFactory.send(request));
    }
}
