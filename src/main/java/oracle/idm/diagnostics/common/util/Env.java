package oracle.idm.diagnostics.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the domain. The domain property file,
 * DOMAIN_HOME/config/idmdf.properties, is read once, when the Env is created.
 * A system property overrides the file, which overrides the environment.
 */
public class Env {
	private static final String CONFIG_DIR = "config";
	private static final String PROPERTY_FILE = "idmdf.properties";
	private static volatile Env env;
	private final Properties properties = new Properties();
	private boolean initialized = false;

	public static Env getEnv() {
		if (env == null) {
			synchronized (Env.class) {
				if (env == null) {
					env = new Env();
				}
			}
		}
		return env;
	}

	private Env() {
		// the file is not read yet: the system property, else the environment variable
		String domainHome = getProperty(IdmdfConstants.FilePath.DOMAIN_HOME.getName());
		if (domainHome != null) {
			File file = new File(domainHome + File.separator + CONFIG_DIR + File.separator + PROPERTY_FILE);
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
				initialized = true;
			} catch (IOException ex) {
				// no domain property file: recording stays off
			}
		}
	}

	/**
	 * @return true when the domain property file was read
	 */
	public boolean isInitialized() {
		return initialized;
	}

	public String getProperty(String name) {
		String value = System.getProperty(name);
		if (value == null) {
			value = properties.getProperty(name);
		}
		if (value == null) {
			value = System.getenv(name);
		}
		return value;
	}
}
