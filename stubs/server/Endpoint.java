package server;

/** One API call of the replacement server, registered under its config key with {@link ApiServer#add}. */
public interface Endpoint {
    Reply handle(Request request) throws Exception;
}
