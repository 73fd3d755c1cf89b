/*
 * Stand-in for the Jersey 1.x client's com.sun.jersey.api.client.ClientResponse, which WebLogic provides
 * in a domain. Written from its one caller, RestArchiver: the status and body of a response.
 */
package com.sun.jersey.api.client;

public class ClientResponse {
	private final int status;
	private final String entity;

	ClientResponse(int status, String entity) {
		this.status = status;
		this.entity = entity;
	}

	public int getStatus() {
		return status;
	}

	public String getEntity(Class<String> entityType) {
		return entity;
	}
}
