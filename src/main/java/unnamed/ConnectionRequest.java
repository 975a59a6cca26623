/*
 * Describes one HTTP request and runs it over the MIDP connection framework. Callers set the URL,
 * method, arguments, headers and priority; performOperation then builds the encoded argument
 * string, opens the HttpConnection, writes the body for a POST, checks the status and hands the
 * stream to readResponse or the code to handleErrorResponseCode. A volatile killed flag, set by
 * kill from any thread, is checked before connecting, after sending and between reads, so a
 * request can be abandoned part way. The protected hooks are where results leave the request.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP request run by NetworkManager's worker thread. Arguments are URL-encoded (UTF-8): a
 * GET appends them to the URL as the query, a POST sends them as a form body.
 */
public class ConnectionRequest {
    private String url;
    /**
     * Requests default to POST; setPost(false) turns them into GETs with the arguments in the
     * query string.
     */
    private boolean post = true;
    private byte priority = 50;
    /**
     * Volatile so a kill from another thread is seen by the thread running performOperation.
     */
    private volatile boolean killed;
    /**
     * Keys and values sit in two parallel vectors, so duplicate keys are all sent, in insertion
     * order.
     */
    private final Vector argumentKeys = new Vector();
    private final Vector argumentValues = new Vector();
    /**
     * Unlike arguments, a second header with the same key replaces the first.
     */
    private final Hashtable requestHeaders = new Hashtable();
    private Dialog showOnInit;
    private Dialog disposeOnCompletion;

    public ConnectionRequest() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void addArgument(String key, String value) {
        argumentKeys.addElement(key);
        // A null value is sent as an empty value, e.g. "key=", not as the text null.
        argumentValues.addElement(value == null ? "" : value);
    }

    public void addRequestHeader(String key, String value) {
        requestHeaders.put(key, value);
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public byte getPriority() {
        return priority;
    }

    public void kill() {
        // Only sets the flag; a request blocked in the network goes on until it reaches the next
        // check.
        killed = true;
    }

    public boolean isKilled() {
        return killed;
    }

    /**
     * Hook called by the network thread just before the request runs; no-op by default.
     */
    public void prepare() {
    }

    public Dialog getShowOnInit() {
        return showOnInit;
    }

    public Dialog getDisposeOnCompletion() {
        return disposeOnCompletion;
    }

    /**
     * The arguments as application/x-www-form-urlencoded text, "" when there are none.
     */
    protected String createArgumentString() {
        StringBuffer b = new StringBuffer();
        for(int i = 0; i < argumentKeys.size(); i++) {
            // Separator only between pairs: arguments a=1 and b=2 give "a=1&b=2".
            if(i > 0) {
                b.append('&');
            }
            b.append(encode((String)argumentKeys.elementAt(i)));
            b.append('=');
            b.append(encode((String)argumentValues.elementAt(i)));
        }
        return b.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    /**
     * Percent-encodes the UTF-8 bytes of s, keeping letters, digits and - _ . ~ and turning spaces
     * into '+'; e.g. "a b/é" becomes "a+b%2F%C3%A9".
     */
    static String encode(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch(UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is refused.
            bytes = s.getBytes();
        }
        StringBuffer b = new StringBuffer();
        for(int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255, so a byte like 0xC3 is not negative and
            // indexes HEX correctly.
            int c = bytes[i] & 0xff;
            if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                b.append((char)c);
            } else if(c == ' ') {
                b.append('+');
            } else {
                b.append('%');
                // High nibble then low nibble: 0xC3 gives 'C' then '3'.
                b.append(HEX.charAt(c >> 4));
                b.append(HEX.charAt(c & 15));
            }
        }
        return b.toString();
    }

    /**
     * Sends the request and reads the answer. Codes outside 2xx go to handleErrorResponseCode,
     * otherwise the body goes to readResponse. The connection is always closed.
     */
    public void performOperation() throws IOException {
        // A request killed before it starts never opens a connection.
        if(killed) {
            return;
        }
        String args = createArgumentString();
        String actualUrl = url;
        if(!post && args.length() > 0) {
            // For a GET the arguments join with '&' if the URL already has a query, else '?':
            // "x?p=1" with a=2 gives "x?p=1&a=2".
            actualUrl = url + (url.indexOf('?') > -1 ? "&" : "?") + args;
        }
        HttpConnection c = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            // POST needs write access for the body; GET opens read-only.
            c = (HttpConnection)Connector.open(actualUrl, post ? Connector.READ_WRITE : Connector.READ);
            c.setRequestMethod(post ? HttpConnection.POST : HttpConnection.GET);
            // Caller headers are set before Content-Type and Content-Length, so for a POST those
            // two replace caller values of the same name.
            Enumeration e = requestHeaders.keys();
            while(e.hasMoreElements()) {
                String k = (String)e.nextElement();
                c.setRequestProperty(k, (String)requestHeaders.get(k));
            }
            if(post) {
                // The body is the same encoded argument string as UTF-8 bytes; Content-Length
                // counts those bytes.
                byte[] body = args.getBytes("UTF-8");
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.setRequestProperty("Content-Length", String.valueOf(body.length));
                out = c.openOutputStream();
                out.write(body);
                out.flush();
                // Closing the output stream finishes the body before the status is asked for;
                // nulling it keeps the finally block from closing it again.
                StreamUtil.cleanup(out);
                out = null;
            }
            // A request killed while its body was being sent stops before reading the status.
            if(killed) {
                return;
            }
            int responseCode = c.getResponseCode();
            // Only 2xx counts as success; a 304 or 404 goes to the error hook and its body is
            // never read.
            if(responseCode < 200 || responseCode >= 300) {
                handleErrorResponseCode(responseCode, c.getResponseMessage());
                return;
            }
            in = c.openInputStream();
            readResponse(in);
        } finally {
            // Runs on return and on exception alike, closing streams before the connection.
            StreamUtil.cleanup(out);
            StreamUtil.cleanup(in);
            StreamUtil.cleanup(c);
        }
    }

    /**
     * Reads the whole body; by default nothing keeps it.
     */
    protected void readResponse(InputStream input) throws IOException {
        byte[] buf = new byte[1024];
        // Drains the stream in 1024-byte chunks until read returns -1, stopping early once killed.
        while(!killed && input.read(buf) > -1) {
        }
    }

    protected void handleErrorResponseCode(int code, String message) {
        // Default error handling only logs the code, message and URL.
        System.out.println("Server returned " + code + " " + message + " for " + url);
    }

    protected void handleException(Exception e) {
        e.printStackTrace();
    }
}
