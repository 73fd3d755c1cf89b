/*
 * Stand-in for the Jersey 1.x client's com.sun.jersey.api.client.WebResource, which WebLogic provides in
 * a domain. Written from its one caller, RestArchiver: real HTTP over HttpURLConnection; a service that
 * cannot be reached throws an unchecked exception.
 */
package com.sun.jersey.api.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebResource {
	private final String url;
	private String mediaType;

	WebResource(String url) {
		this.url = url;
	}

	/**
	 * Stores the type on this resource and returns it; Jersey instead returns a new
	 * WebResource.Builder.
	 */
	public WebResource type(String mediaType) {
		this.mediaType = mediaType;
		return this;
	}

	public ClientResponse get(Class<ClientResponse> responseType) {
		return call("GET", null);
	}

	public ClientResponse post(Class<ClientResponse> responseType, Object body) {
		return call("POST", body);
	}

	private ClientResponse call(String method, Object body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			if (mediaType != null) {
				connection.setRequestProperty("Content-Type", mediaType);
			}
			if (body != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String entity = "";
			if (in != null) {
				try (InputStream stream = in) {
					entity = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			return new ClientResponse(status, entity);
		} catch (IOException ex) {
			// Jersey throws ClientHandlerException for this, not UncheckedIOException.
			throw new UncheckedIOException(method + " " + url, ex);
		}
	}
}
