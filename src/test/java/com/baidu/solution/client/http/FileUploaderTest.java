/*
 * Checks FileUploader against a throwaway HTTP server on a free loopback port. The server stores
 * the raw request body as text. The test asserts a 200 status, and that the body has a part named
 * uploadedfile carrying the temp file's name and contents.
 */
package com.baidu.solution.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.http.HttpResponse;
import org.junit.Test;

public class FileUploaderTest {

    @Test
    public void postsTheFileAsThePartUploadedfile() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "clip bytes".getBytes(StandardCharsets.UTF_8));
        // A one-element array, so the handler lambda, which needs an effectively final reference,
        // can hand the body back to the test.
        final String[] received = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            received[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpResponse response = new FileUploader(file.getPath(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/upload").execute();
            assertEquals(200, response.getStatusLine().getStatusCode());
        } finally {
            server.stop(0);
        }
        // The body is read as plain text, so these checks find the multipart header and the file
        // bytes as substrings rather than parsing the parts.
        assertTrue(received[0].contains("name=\"uploadedfile\"; filename=\"" + file.getName() + "\""));
        assertTrue(received[0].contains("clip bytes"));
    }
}
