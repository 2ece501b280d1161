package com.baidu.solution.client.service;

import com.baidu.solution.client.http.BodyValue;
import com.baidu.solution.client.util.ClassInfo;
import com.baidu.solution.client.util.FieldInfo;
import com.baidu.solution.common.check.Precondition;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Client to service.
 *
 */
public class ServiceClient {

    /**
     * Number of retry times.
     */
    private int retryTimes;

    /**
     * Timeout of connection to service, in milliseconds.
     */
    private int connectTimeout;

    /**
     * Timeout of read, in milliseconds.
     */
    private int readTimeout;

    /**
     * Base URL of the service.
     */
    private String serviceUrl;

    /**
     * Access token.
     */
    private String accessToken;

    public ServiceClient(String serviceUrl, String accessToken) {

        // default values
        this.retryTimes = 3;
        this.connectTimeout = 20000;
        this.readTimeout = 20000;


        this.serviceUrl = Precondition.notNull(serviceUrl);
        this.accessToken = Precondition.notNull(accessToken);
    }

    /**
     * Order matters: the URL is built first, then the raw stream is fetched, then that stream is
     * parsed into the given class.
     */
    protected <T> T execute(ServiceRequest request, Class<T> clazz) throws IOException {
        String url = request.buildRequestUrl();
        InputStream unparsedResponse = request.executeUnparsed(url);
        return request.parseResponse(unparsedResponse, clazz);
    }

    /**
     * Build request url.
     *
     * @param request request
     * @return request url.
     */
    protected String buildRequestUrl(ServiceRequest request) {
        Precondition.notNull(request);

        StringBuilder sb = new StringBuilder(serviceUrl);

        if (request.getExtendUrl() != null) {
            sb.append(request.getExtendUrl());
        }

        // The "?" is always added; access_token is always the first parameter, so the query is
        // never empty.
        sb.append("?");

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", accessToken));

        ClassInfo classInfo = ClassInfo.of(request.getClass());
        for (String name : classInfo.getNames()) {
            FieldInfo fieldInfo = classInfo.getFieldInfo(name);
            Object value = fieldInfo.getValue(request);

            // if field is empty, it's not necessary to add to parameters.
            if (value != null) params.add(new BasicNameValuePair(fieldInfo.getKey(), value.toString()));
        }

        String encodedUrl = URLEncodedUtils.format(params, "UTF-8");
        sb.append(encodedUrl);
        return sb.toString();
    }

    /**
     * Send request to server.
     *
     * @param request ServiceRequest
     * @param url     URL for request
     * @return response's content
     * @throws IOException HttpClient's exception.
     */
    protected InputStream executeUnparsed(ServiceRequest request, String url) throws IOException {

        Precondition.notNull(request);

        // The loop makes at most retryNum + 1 attempts: with 3, an IOException on the fourth try
        // is thrown to the caller.
        int retryNum = request.getRetryTimes();
        HttpResponse response = null;
        while (true) {
            boolean needRetry;

            HttpUriRequest uriRequest = null;
            // Set the HTTP method
            switch (request.getHttpMethod()) {
                case GET:
                    uriRequest = new HttpGet(url);
                    break;
                case POST:
                    HttpPost post = new HttpPost(url);

                    // The form body is sent only when contents were added; a POST with no contents
                    // goes out with no entity.
                    if (request.hasContent()) {
                        List<NameValuePair> parameters = contents2NameValuePairs(request.getContents());
                        HttpEntity entity = new UrlEncodedFormEntity(parameters, request.getContentEncoding());
                        post.setEntity(entity);
                    }

                    uriRequest = post;
                    break;
                default:
                    break;
            }

            DefaultHttpClient httpclient = new DefaultHttpClient();

            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, request.getConnectTimeout());
            HttpConnectionParams.setSoTimeout(params, request.getReadTimeout());
            httpclient.setParams(params);

            try {
                response = httpclient.execute(uriRequest);
                // The body is read in whole before the client is shut down; no entity reads as an
                // empty body.
                HttpEntity entity = response.getEntity();
                response.setEntity(entity == null ? new ByteArrayEntity(new byte[0]) : new BufferedHttpEntity(entity));
                needRetry = false;
            } catch (IOException e) {
                if (retryNum <= 0) throw e;
                needRetry = true;
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            // The counter drops after every attempt, and the check above runs before that, so a
            // retry count of 0 still means one attempt.
            --retryNum;

            if (!needRetry) break;
        }

        // The stream is read only once, either as the error text or as the returned content.
        InputStream content = response.getEntity().getContent();

        // retrieve status-code
        if (!request.getSuccessStatusCodes().contains(response.getStatusLine().getStatusCode())) {
            // status-code is not considered successful
            throw new ServiceException(parseErrorInformation(content));
        }
        return content;
    }

    /**
     * Parse response.
     *
     * @param <T>      expected returned type.
     * @param response response's content.
     * @param clazz    expected returned type.
     * @return parsed response
     * @throws IOException if the response cannot be parsed
     */
    protected <T> T parseResponse(InputStream response, Class<T> clazz) throws IOException {
        Precondition.notNull(clazz);
        Precondition.notNull(response);

        T parsedResponse;
        try {
            // Gson reads the whole stream as JSON; an empty body yields null, which is reported
            // below as a parse failure.
            parsedResponse = new Gson().fromJson(
                    new BufferedReader(new InputStreamReader(response)), clazz);
        } catch (JsonIOException e) {
            throw new IOException("Fail to parse response of service request", e);
        }
        if (parsedResponse == null) {
            throw new IOException("Fail to parse response of service request");
        }
        return parsedResponse;
    }

    /**
     * Get retry times
     *
     * @return retry times
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Set retry times
     *
     * @param retryTimes retry times
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * Get connect timeout, in milliseconds
     *
     * @return connect timeout, in milliseconds
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Set connect timeout, in milliseconds.
     *
     * @param connectTimeout connect timeout, in milliseconds
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Get read timeout, in milliseconds
     *
     * @return read timeout, in milliseconds
     */
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Set read timeout, in milliseconds
     *
     * @param readTimeout read timeout, in milliseconds
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * A new list is made on each call; the default accepts only 200.
     */
    public List<Integer> getSuccessStatusCodes() {
        return Arrays.asList(200);
    }

    /**
     * The pattern "\A" matches only at the start of input, so one next() returns the whole stream;
     * an empty stream gives an empty string.
     */
    public static String parseErrorInformation(InputStream content) {
        // read the whole stream as one token
        Scanner scanner = new Scanner(content).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }


    /**
     * Keeps the map's iteration order, which for the HashMap in ServiceRequest is not insertion
     * order.
     */
    public static List<NameValuePair> contents2NameValuePairs(Map<String, BodyValue> contents) {
        Precondition.notNull(contents);

        List<NameValuePair> pairs = new LinkedList<NameValuePair>();
        for (Map.Entry<String, BodyValue> entry : contents.entrySet()) {
            // Each value is turned into a string at this point, so JSON values are serialized when
            // the body is built.
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue().getValue()));
        }
        return pairs;
    }
}
