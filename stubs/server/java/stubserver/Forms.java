// Part of the stand-in replacement for the app's web backend, which can't be had (see BackendServer).
// Reads the request bodies loopj android-async-http sends: url-encoded forms and multipart/form-data.
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Forms {
    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private Forms() {
    }

    /** Adds the pairs of "a=1&b=%E4%BD%A0" to params (later ones win). */
    static void urlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Text parts go to params (UTF-8), file parts to files (bytes as sent) and fileNames. */
    static void multipart(byte[] body, String contentType, Map<String, String> params,
                          Map<String, byte[]> files, Map<String, String> fileNames) {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + bm.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) return;
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            if (body[pos] == '\r') pos++;
            if (pos < body.length && body[pos] == '\n') pos++;
            int end = delimiter(body, next, pos);
            if (end < 0) return;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (split >= 0 && split <= end) {
                String headers = new String(body, pos, split - pos, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, end));
                Matcher nm = NAME.matcher(headers);
                if (nm.find()) {
                    Matcher fm = FILENAME.matcher(headers);
                    if (fm.find()) {
                        files.put(nm.group(1), content);
                        fileNames.put(nm.group(1), fm.group(1));
                    } else {
                        params.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = end + next.length;
        }
    }

    /** The next CRLF--boundary that is followed by "--" or a line end (a mere prefix is content). */
    private static int delimiter(byte[] body, byte[] next, int from) {
        for (int at = indexOf(body, next, from); at >= 0; at = indexOf(body, next, at + 1)) {
            int after = at + next.length;
            if (after + 1 >= body.length || body[after] == '-' && body[after + 1] == '-'
                    || body[after] == '\r' || body[after] == '\n' || body[after] == ' ' || body[after] == '\t') {
                return at;
            }
        }
        return -1;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
