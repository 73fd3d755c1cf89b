/*
 * Stand-in for the Jersey 1.x client's com.sun.jersey.api.client.Client, which WebLogic provides in a
 * domain and whose published builds are the product's maker's. Written from its one caller, RestArchiver.
 */
package com.sun.jersey.api.client;

public class Client {
	public static Client create() {
		return new Client();
	}

	public WebResource resource(String url) {
		return new WebResource(url);
	}
}
