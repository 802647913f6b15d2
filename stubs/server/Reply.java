package server;

/** The reply envelope {"status", "resultversion", "result"}; status 100 is success. */
public class Reply {
    public final int status;
    public final String resultversion;
    public final Object result;

    public Reply(int status, String resultversion, Object result) {
        this.status = status;
        this.resultversion = resultversion;
        this.result = result;
    }

    public static Reply ok(Object result) {
        return new Reply(100, "", result);
    }

    public static Reply status(int status, Object result) {
        return new Reply(status, "", result);
    }
}
