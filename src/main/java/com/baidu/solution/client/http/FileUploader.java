package com.baidu.solution.client.http;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts one local file as a multipart upload; each call to execute() builds a new post and a new
 * client, so an instance can be run more than once.
 */
public class FileUploader {
	private String file; 
	private String url;
	
	public FileUploader(String filePath, String requestUrl){
		this.file = filePath;
		this.url = requestUrl;
	}

	public HttpResponse execute() throws ClientProtocolException, IOException{
        HttpPost post = new HttpPost(url);

        // The file is sent as a multipart part named "uploadedfile".
        MultipartEntity entity = new MultipartEntity();
        ContentBody body = new FileBody(new File(file));
        entity.addPart("uploadedfile", body);

        post.setEntity(entity);

        // A fresh client is used per call, so connections are not shared and no timeouts are set
        // here, unlike ServiceClient. The answer's body is read in whole before the client is shut
        // down.
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(post);
            if (response.getEntity() != null) response.setEntity(new BufferedHttpEntity(response.getEntity()));
            return response;
        } finally {
            client.getConnectionManager().shutdown();
        }
	}
}
