package server;

import java.io.File;
import java.nio.file.Files;

/**
 * Resource download (client: PublicationResourceBSDownload / PublicationResourceRSGet): the raw bytes of a stored
 * upload, by its URL or file name (main.code). An unknown file fails the request (HTTP 500).
 */
public class ResourceApi {

    public static void register(ApiServer server) {
        server.add("url_get_resource", request -> {
            String code = request.str("code");
            File file = new File(server.uploads, code.substring(code.lastIndexOf('/') + 1));
            return Reply.ok(Files.readAllBytes(file.toPath()));
        });
    }
}
