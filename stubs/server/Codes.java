package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** SMS codes of the replacement server: random 6-digit codes per (country code, number, purpose), "sent" to the log. */
public class Codes {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> last = new HashMap<>();

    /** Makes and "sends" a new code; purpose is the endpoint's own word (e.g. "register", "login", "reset"). */
    public synchronized String send(String countryCode, String number, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(countryCode + "|" + number + "|" + purpose, code);
        last.put(number, code);
        System.out.println("SMS to +" + countryCode + " " + number + ": " + code);
        return code;
    }

    /** Whether code is the one last sent for this number and purpose. */
    public synchronized boolean check(String countryCode, String number, String purpose, String code) {
        return code != null && code.equals(codes.get(countryCode + "|" + number + "|" + purpose));
    }

    /** As check, and a matching code is used up. */
    public synchronized boolean consume(String countryCode, String number, String purpose, String code) {
        return check(countryCode, number, purpose, code) && codes.remove(countryCode + "|" + number + "|" + purpose) != null;
    }

    /** The last code sent to this number (any country, any purpose), or null. */
    public synchronized String last(String number) {
        return last.get(number);
    }

    synchronized void clear() {
        codes.clear();
        last.clear();
    }
}
