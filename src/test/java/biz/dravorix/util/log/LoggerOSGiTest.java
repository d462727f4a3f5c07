/*
 * Runs the shared Logger against an embedded Felix framework: two bundles are installed, a
 * recording LogService is registered from the own bundle's context, and logger.init receives that
 * context. The tests check that warn and error arrive at the service as argument lists. They also
 * check that STOPPED and STARTED events for the own bundle switch OSGi output off and on, while
 * events for the other bundle change nothing. The framework and logger last for the whole class,
 * so each test clears received first.
 */
package biz.dravorix.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import biz.dravorix.util.osgi.FelixHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.launch.Framework;
import org.osgi.service.log.LogService;

/**
 * The logger is shared by every test class and keeps only the first context, so only this class
 * calls init.
 */
public class LoggerOSGiTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final Logger logger = Logger.getLogger(LoggerOSGiTest.class);
	/**
	 * Each entry is the argument list of one LogService log call, as built by
	 * FelixHost.logService.
	 */
	private static final List received = Collections.synchronizedList(new ArrayList());
	private static Framework framework;
	private static Bundle own;
	private static Bundle other;

	@BeforeClass
	public static void startFrameworkAndInit() throws Exception {
		framework = FelixHost.start(tmp.newFolder("storage"));
		own = FelixHost.install(framework.getBundleContext(), tmp.getRoot(), "own");
		other = FelixHost.install(framework.getBundleContext(), tmp.getRoot(), "other");
		// own is started first because getBundleContext answers null for a bundle that is not
		// starting, active or stopping.
		own.start();
		BundleContext context = own.getBundleContext();
		// Registered before init, so the service already exists when the logger receives the
		// context.
		context.registerService(LogService.class.getName(), FelixHost.logService(received), null);
		logger.init(context);
	}

	@AfterClass
	public static void stopFramework() throws Exception {
		// Sending STOPPED for own before shutdown leaves the shared logger with OSGi output off
		// for test classes that run later.
		logger.bundleChanged(new BundleEvent(BundleEvent.STOPPED, own));
		FelixHost.stop(framework);
	}

	@Test
	public void warnAndErrorReachTheLogService() {
		received.clear();
		Exception problem = new Exception("boom");
		logger.warn("careful");
		logger.error("failed", problem);
		assertTrue(logger.isEnabledOSGi());
		// Each entry holds the level constant, the message and, for error, the exception, in call
		// order.
		assertEquals(Arrays.asList(new Object[] {
				Arrays.asList(new Object[] { Integer.valueOf(LogService.LOG_WARNING), "careful" }),
				Arrays.asList(new Object[] { Integer.valueOf(LogService.LOG_ERROR), "failed", problem }) }), received);
	}

	@Test
	public void ownBundleStoppedRemovesTheStreamAndStartedAddsItBack() {
		received.clear();
		logger.bundleChanged(new BundleEvent(BundleEvent.STOPPED, other));
		logger.warn("still heard");
		assertTrue(logger.isEnabledOSGi());
		logger.bundleChanged(new BundleEvent(BundleEvent.STOPPED, own));
		logger.warn("unheard");
		assertFalse(logger.isEnabledOSGi());
		logger.bundleChanged(new BundleEvent(BundleEvent.STARTED, own));
		logger.warn("heard again");
		assertTrue(logger.isEnabledOSGi());
		// Two records arrive, "still heard" and "heard again"; "unheard" was logged while the
		// stream was removed.
		assertEquals(2, received.size());
		assertEquals("heard again", ((List) received.get(1)).get(1));
	}
}
