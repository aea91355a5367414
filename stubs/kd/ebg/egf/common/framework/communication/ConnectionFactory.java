// Stand-in for the platform's ConnectionFactory: one HTTP POST to the front machine.
package kd.ebg.egf.common.framework.communication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class ConnectionFactory {

    private String ip;

    private String port;

    private String uri;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Posts the request to http://ip:port/uri in the context charset and returns the reply text.
     */
    public String send(String request) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        try {
            URL url = new URL("http://" + ip + ":" + port + "/" + (uri == null ? "" : uri));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + charset.name());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), charset);
            }
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("communication with " + ip + ":" + port + " failed", e);
        }
    }
}
