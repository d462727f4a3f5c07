/*
 * Starts and stops an embedded Felix framework, builds and installs bundle jars that hold only a
 * manifest, and creates a LogService proxy that records each log call. Tests call start with a
 * storage folder, install bundles through the returned framework's context, and call stop at the
 * end.
 */
package biz.dravorix.util.osgi;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.service.log.LogService;

/**
 * Test helper: starts Apache Felix embedded, with its storage in the given folder, and writes the
 * small bundles and the recording LogService that the OSGi tests use.
 */
public class FelixHost {

	public static Framework start(File storage) throws Exception {
		Map config = new HashMap();
		config.put(Constants.FRAMEWORK_STORAGE, storage.getAbsolutePath());
		// ONFIRSTINIT wipes any bundle cache left in the folder when the framework first
		// initializes, so each start sees only the bundles its test installs.
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Framework framework = new FrameworkFactory().newFramework(config);
		framework.start();
		return framework;
	}

	public static void stop(Framework framework) throws Exception {
		framework.stop();
		// Waits up to ten seconds, so a following test does not start a framework while this one
		// is still shutting down.
		framework.waitForStop(10000);
	}

	public static Bundle install(BundleContext context, File folder, String name) throws Exception {
		// The symbolic name doubles as the Bundle-Name here.
		return install(context, folder, name, name);
	}

	/**
	 * Writes a jar whose manifest names the bundle, with no Bundle-Name when title is null, and
	 * installs it.
	 */
	public static Bundle install(BundleContext context, File folder, String name, String title) throws Exception {
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// Bundle-ManifestVersion 2 marks an R4 bundle, for which the symbolic name below is
		// required.
		attributes.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
		attributes.putValue(Constants.BUNDLE_SYMBOLICNAME, name);
		if (title != null) {
			attributes.putValue(Constants.BUNDLE_NAME, title);
		}
		File jar = new File(folder, name + ".jar");
		// Closing the stream at once writes a jar with the manifest and no other entries.
		new JarOutputStream(new FileOutputStream(jar), manifest).close();
		// The jar's file URI becomes the bundle's location, which BundleUtilTest sorts on.
		return context.installBundle(jar.toURI().toString());
	}

	/**
	 * A LogService that adds the arguments of each log call, as a list, to received.
	 */
	public static LogService logService(final List received) {
		return (LogService) Proxy.newProxyInstance(LogService.class.getClassLoader(), new Class[] { LogService.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Calls declared by Object, such as equals, hashCode and toString, go to
						// the handler itself, so the proxy still answers them.
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(this, args);
						}
						if (method.getName().equals("log")) {
							// Arrays.asList wraps the call's arguments, so log(level, msg) gives a
							// two-entry list and log(level, msg, exception) a three-entry list.
							received.add(Arrays.asList(args));
						}
						// Every LogService method answers null, which fits their void return type.
						return null;
					}
				});
	}
}
