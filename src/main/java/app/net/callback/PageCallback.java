package app.net.callback;

import com.fenrelor.entities.PageResultEntity;

/**
 * 分页调用
 *
 * @param <T> 实体类型
 */

public abstract class PageCallback<T> extends EntityCallback<PageResultEntity<T>> {

}
