/*
 * Commits only after the whole chain returns normally. Anything thrown further down, checked or
 * not, reaches the rollback branch and is rethrown unchanged. A failing commit is also caught
 * there and rolled back.
 */
package com.cyvolio.plat.admin.web;

import com.cyvolio.plat.admin.entity.JPAContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 每个请求一个事务：请求前清空当前线程的持久化上下文，请求后提交，出错时回滚并继续抛出，由ExceptionFilter返回失败信息
 */
public class TransactionFilter implements Filter {

	public void destroy() {

	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		// Clears whatever an earlier request left on this thread, so each request begins with a
		// fresh persistence context.
		JPAContext.clean();
		try {
			chain.doFilter(req, res);
			JPAContext.commit();
		} catch (Throwable e) {
			JPAContext.rollback();
			// Rethrowing a Throwable compiles because Java's precise rethrow narrows it to
			// IOException, ServletException and unchecked throwables.
			throw e;
		}
	}

	public void init(FilterConfig arg0) throws ServletException {

	}

}
