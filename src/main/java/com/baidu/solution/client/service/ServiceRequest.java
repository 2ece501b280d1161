package com.baidu.solution.client.service;

import com.baidu.solution.client.http.BodyValue;
import com.baidu.solution.client.http.HttpMethod;
import com.baidu.solution.client.http.JsonBodyValue;
import com.baidu.solution.client.http.StringBodyValue;
import com.baidu.solution.common.check.Precondition;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request could send to server.
 */
public abstract class ServiceRequest {

    /**
     * Request contents.
     */
    private final Map<String, BodyValue> contents;

    /**
     * Corresponding client.
     */
    private final ServiceClient client;

    /**
     * Extend url appended to the service url.
     */
    private final String extendUrl;

    /**
     * Type of http request.
     */
    private final HttpMethod httpMethod;


    /**
     * Only the client is null-checked; a null extendUrl is skipped when the URL is built.
     */
    public ServiceRequest(ServiceClient client, String extendUrl, HttpMethod httpMethod) {
        // A HashMap, so each key holds one value; adding the same key again replaces the old
        // value.
        this.contents = new HashMap<String, BodyValue>();

        this.client = Precondition.notNull(client);

        this.extendUrl = extendUrl;
        this.httpMethod = httpMethod;
    }

    public final ServiceClient getClient() {
        return client;
    }

    /**
     * Get content
     *
     * @return request contents
     */
    public final Map<String, BodyValue> getContents() {
        // The live map is returned, so changes to it go straight into the request body.
        return contents;
    }

    public final String getExtendUrl() {
        return extendUrl;
    }

    public final HttpMethod getHttpMethod() {
        return httpMethod;
    }

    /**
     * Whether has content or not.
     *
     * @return true if any content was added
     */
    public final boolean hasContent() {
        return !contents.isEmpty();
    }

    /**
     * Add content to body.
     *
     * @param key   key
     * @param value value
     */
    public final void addContent(String key, BodyValue value) {
        contents.put(
                Precondition.notNull(key),
                Precondition.notNull(value)
        );
    }

    /**
     * Add JSON content to body.
     *
     * @param key  key
     * @param json json
     */
    public final void addJsonContent(String key, Object json) {
        addContent(
                Precondition.notNull(key),
                new JsonBodyValue(Precondition.notNull(json))
        );
    }

    /**
     * Add String content to body.
     *
     * @param key   key
     * @param value value
     */
    public final void addStringContent(String key, String value) {
        addContent(
                Precondition.notNull(key),
                new StringBodyValue(Precondition.notNull(value))
        );
    }

    /**
     * Add NULL-valued content to body.
     *
     * @param key key
     */
    public final void addNullContent(String key) {
        // Sends the key with an empty string, which comes out as "key=" in the form body.
        addStringContent(Precondition.notNull(key), "");
    }

    /**
     * Get encoding of content.
     *
     * @return content encoding
     */
    public String getContentEncoding() {
        return "UTF-8";
    }

    /**
     * Get retry times
     *
     * @return retry times
     */
    public int getRetryTimes() {
        // Retry and timeout settings are read from the client at call time, so changing the client
        // affects requests still pending.
        return getClient().getRetryTimes();
    }

    /**
     * Get connect timeout, in milliseconds
     *
     * @return connect timeout, in milliseconds
     */
    public int getConnectTimeout() {
        return getClient().getConnectTimeout();
    }

    /**
     * Get read timeout, in milliseconds
     *
     * @return read timeout, in milliseconds
     */
    public int getReadTimeout() {
        return getClient().getReadTimeout();
    }

    /**
     * Executes this request through the client.
     *
     * @param clazz response's expected class.
     * @param <T>   response's expected class type
     * @return the expected returned object
     * @throws IOException if the request or parsing fails
     */
    protected <T> T execute(Class<T> clazz) throws IOException {
        Precondition.notNull(clazz);

        // The request passes itself to the client, and each protected step below calls back into
        // it, so subclasses can override any step.
        return getClient().execute(this, clazz);
    }

    protected String buildRequestUrl() throws IOException {
        return getClient().buildRequestUrl(this);
    }

    /**
     * @return response's content
     */
    protected InputStream executeUnparsed(String url) throws IOException {
        return getClient().executeUnparsed(this, url);
    }

    protected <T> T parseResponse(InputStream response, Class<T> clazz) throws IOException {
        return getClient().parseResponse(response, clazz);
    }

    protected List<Integer> getSuccessStatusCodes() {
        return getClient().getSuccessStatusCodes();
    }

    public abstract Object execute() throws IOException;
}
