package com.mingle.twine.room

/**
 * Names the database's column converters for Room. The DAO implementation (TwineDaoImpl) calls the
 * converters in com.mingle.twine.models.converters directly, one per JSON column.
 */
class Converters
