/*
 * Empty generic base that the repositories extend with a DAO type and an entity type.
 */
package app.db.repo

abstract class BaseRepository<T, N> {


}
