/*
 * Starts a fresh Felix framework in a temporary folder before each test and stops it afterwards.
 * The tests check BundleUtil's state names, manifest header lookups, three in-place sort orders,
 * and how a service's registered class names are rendered. Bundles come from FelixHost.install,
 * which writes jars that hold only a manifest with the given symbolic name and an optional
 * Bundle-Name.
 */
package biz.dravorix.util.osgi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.service.log.LogService;

public class BundleUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Framework framework;

	/**
	 * A service object must be an instance of every class it is registered under, so Task
	 * implements both Runnable and Serializable.
	 */
	static class Task implements Runnable, Serializable {
		public void run() {
		}
	}

	@Before
	public void startFramework() throws Exception {
		framework = FelixHost.start(tmp.newFolder("storage"));
	}

	@After
	public void stopFramework() throws Exception {
		FelixHost.stop(framework);
	}

	@Test
	public void statesHeadersAndSorting() throws Exception {
		BundleContext context = framework.getBundleContext();
		File folder = tmp.getRoot();
		Bundle beta = FelixHost.install(context, folder, "beta");
		Bundle alpha = FelixHost.install(context, folder, "alpha");
		// gamma gets no Bundle-Name, which the name sort below places first.
		Bundle nameless = FelixHost.install(context, folder, "gamma", null);
		alpha.start();
		assertEquals("INSTALLED", BundleUtil.getState(beta));
		assertEquals("ACTIVE", BundleUtil.getState(alpha));
		assertEquals("beta", BundleUtil.getBundleName(beta));
		assertEquals("alpha", BundleUtil.getBundleHeader(alpha, "Bundle-SymbolicName"));
		Bundle[] bundles = context.getBundles();
		BundleUtil.sortBundleByName(bundles);
		// Install order sets the ids: the framework is 0, then beta, alpha and gamma follow,
		// giving the id order asserted next.
		assertArrayEquals(new Bundle[] { nameless, framework, alpha, beta }, bundles);
		BundleUtil.sortBundleById(bundles);
		assertArrayEquals(new Bundle[] { framework, beta, alpha, nameless }, bundles);
		BundleUtil.sortBundleByLocation(bundles);
		// Locations are the jar URIs in one folder, so alpha.jar sorts before beta.jar and
		// gamma.jar, with the framework's location ahead of them.
		assertArrayEquals(new Bundle[] { framework, alpha, beta, nameless }, bundles);
	}

	@Test
	public void serviceClassesAreSimpleNames() {
		BundleContext context = framework.getBundleContext();
		String log = LogService.class.getName();
		context.registerService(log, FelixHost.logService(new ArrayList()), null);
		context.registerService(new String[] { Runnable.class.getName(), Serializable.class.getName() }, new Task(), null);
		// A single class prints as its simple name, and several print as a bracketed,
		// comma-separated list with no spaces.
		assertEquals("LogService", BundleUtil.getServiceClasses(context.getServiceReference(log)));
		assertEquals("[Runnable,Serializable]",
				BundleUtil.getServiceClasses(context.getServiceReference(Runnable.class.getName())));
	}
}
