/*
 * Builds JPQL for paged, filtered entity lists and does create, update, read and soft delete
 * through the default EntityManager inherited from AbstractRepository. queryList turns the
 * request's filter map into one where clause, picking an equal, like or boolean test per field. It
 * counts the matching rows, then fetches one page in the chosen order. Writes go through persist,
 * which JPAContext's proxy uses to begin and record a transaction for the thread; committing it is
 * left to the caller.
 */
package com.cyvolio.plat.admin.entity;

import com.cyvolio.plat.admin.meta.FilterType;
import com.cyvolio.plat.admin.meta.annonation.Filter;
import com.cyvolio.plat.admin.util.LogManager;
import com.cyvolio.plat.admin.util.PropertyUtil;
import com.cyvolio.plat.admin.web.QueryParams;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Query;

import org.apache.log4j.Logger;

public class EntityRepository extends AbstractRepository {

	private static Logger logger = LogManager.getLogger();

	/**
	 * One page of rows, plus the count of every row matching the filters.
	 */
	public class ListData {
		public int allCount;
		public Collection<AbstractEntity> data;
	}

	public void updateEntity(AbstractEntity entity) {

		// A seqId of 0 marks an entity not yet stored: update and delete reject it, and create
		// requires it.
		if (entity.getSeqId() == 0) {
			throw new IllegalArgumentException("该实体未处于持久态");
		} else {
			defaultEntityManager.persist(entity);
			// Flushed now, so a rule violation fails this call and not the commit after the answer.
			defaultEntityManager.flush();
		}

	}

	public void createEntity(AbstractEntity entity) {

		if (entity.getSeqId() != 0) {
			throw new IllegalArgumentException("该实体已经处于持久态");
		} else {
			defaultEntityManager.persist(entity);
		}
	}

	// 转义JPQL字符串字面量中的单引号
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// 校验属性路径(如 school.name)只由Java标识符组成
	private static String checkPropertyPath(String path) {
		String p = path.trim();
		// The -1 limit keeps empty parts, so "school." or "a..b" is rejected.
		for (String part : p.split("\\.", -1)) {
			if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
				throw new IllegalArgumentException("非法的属性名:" + path);
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					throw new IllegalArgumentException("非法的属性名:" + path);
				}
			}
		}
		return p;
	}

	public ListData queryList(Class<? extends AbstractEntity> clasz, QueryParams param, Filter[] filters) {
		Map<String, FilterType> filterTypes = new HashMap<String, FilterType>();
		// Fields with no declared filter get no entry here and fall back to an exact match below.
		for (Filter f : filters) {
			filterTypes.put(f.fieldName(), f.type());
		}

		// The class's simple name is used as the JPQL entity name, and "where 1=1" lets every
		// filter begin with " and ".
		StringBuilder jpql = new StringBuilder(" from ").append(clasz.getSimpleName()).append(" where 1=1 ");

		for (Map.Entry<String, String> e : param.getFilterParam().entrySet()) {
			String fieldName = checkPropertyPath(e.getKey());
			Field[] fields = PropertyUtil.getField(clasz, fieldName);
			// For a path such as school.name, the last field in the chain decides the type.
			Field field = fields[fields.length - 1];
			FilterType filterType = filterTypes.get(fieldName);

			String fieldValue = e.getValue();
			// Boolean fields are compared unquoted, and any text other than "true" in any case
			// becomes false.
			if (field.getType().equals(boolean.class) || field.getType().equals(Boolean.class)) {
				jpql.append(" and ").append(fieldName).append("=").append(Boolean.valueOf(fieldValue));
			} else if (filterType == null || filterType.equals(FilterType.Equal)) {
				jpql.append(" and ").append(fieldName).append("='").append(escapeLiteral(fieldValue)).append("'");
			} else {

				// Like matches anywhere in the text: the value ab gives like '%ab%'.
				jpql.append(" and ").append(fieldName).append(" like '%").append(escapeLiteral(fieldValue)).append("%'");
			}
		}

		// Taken before the order by is added, because a count needs no ordering.
		String selectCountJpql = "select count(seqId) " + jpql.toString();

		if (param.getSort() == null || param.getSort().trim().isEmpty()) {
			// Sortable entities default to displayOrder and all others to seqId.
			if (ISortAbility.class.isAssignableFrom(clasz)) {
				jpql.append(" order by ").append("displayOrder ").append(param.isDesc() ? " desc" : " asc");
			} else {
				jpql.append(" order by ").append("seqId").append(param.isDesc() ? " desc" : " asc");
			}
		} else {

			jpql.append(" order by ").append(checkPropertyPath(param.getSort())).append(param.isDesc() ? " desc" : " asc");
		}
		// Pages count from 1: page 3 with size 20 starts at row 40.
		int start = (param.getPage() - 1) * param.getPageSize();
		if (logger.isDebugEnabled()) {
			logger.debug("执行SQL:" + jpql);
		}
		// The count comes back as an Object, so it is parsed from its text.
		int allCount = Integer.valueOf(defaultEntityManager.createQuery(selectCountJpql).getSingleResult().toString());
		Query query = defaultEntityManager.createQuery(jpql.toString());
		query.setFirstResult(start);
		query.setMaxResults(param.getPageSize());
		@SuppressWarnings("unchecked")
		Collection<AbstractEntity> data = query.getResultList();
		ListData result = new ListData();
		result.allCount = allCount;
		result.data = data;
		return result;

	}

	public AbstractEntity getEntity(Class<? extends AbstractEntity> clasz, Long seqId) {

		return defaultEntityManager.find(clasz, seqId);
	}

	public void deleteEntity(AbstractEntity entity) {
		if (entity.getSeqId() == 0) {
			throw new IllegalArgumentException("该实体未处于持久态");
		} else {
			// Soft delete: the row stays and only the flag changes, and persist through the proxy
			// records a transaction to commit later.
			entity.setAlreadyDelete(true);
			defaultEntityManager.persist(entity);
		}

	}

}
