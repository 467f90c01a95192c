/*
 * Maps entity simple class names to classes, filled once in the static initializer from the
 * classpath resource module.config, which lists one fully qualified class name per line with blank
 * lines skipped. Because keys are simple names, two classes sharing a simple name overwrite each
 * other and the last one registered wins. A missing file, a read error or an unknown class throws
 * out of the static initializer, so ModuleRegister fails to initialize and each later use of it
 * throws.
 */
package com.cyvolio.plat.admin.web;

import com.cyvolio.plat.admin.entity.AbstractEntity;
import com.cyvolio.plat.admin.util.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ModuleRegister {
	private static Logger logger = LogManager.getLogger() ;
	private static Map<String,Class<? extends AbstractEntity>> modules =	new HashMap<String,Class<? extends AbstractEntity>>() ;
	
	static {
		// The context class loader of the thread that first touches ModuleRegister is used to find
		// the file.
		URL url = Thread.currentThread().getContextClassLoader().getResource("module.config") ;
		if( url == null ) {
			logger.fatal("没有找到模型配额文件module.config") ;
			System.out.println("没有找到模型配额文件module.config") ;
			throw new RuntimeException("没有找到模型配额文件module.config") ;
		}
		else {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
				String line = null ;
				while( (line = reader.readLine() )!= null ) {
					if( line.trim().isEmpty() ) {
						continue ;
					}
					else {
						logger.info("安装模型"+line) ;
						System.out.println("安装模型"+line);
						// Surrounding whitespace is trimmed before loading the class.
						ModuleRegister.register((Class<? extends AbstractEntity>)Class.forName(line.trim()));
					}
				}
			} catch (IOException e) {
				logger.fatal(e) ;
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (ClassNotFoundException e) {
				logger.fatal(e) ;
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}
	
	public static void register( Class<? extends AbstractEntity> clasz ){
		modules.put(clasz.getSimpleName(), clasz) ;
	}
	
	/**
	 * Lookup is case-sensitive on the simple name and returns null for an unknown module.
	 */
	public static Class<? extends AbstractEntity> getModuleClass( String moduleName ){
		return modules.get(moduleName) ;
	}
}
