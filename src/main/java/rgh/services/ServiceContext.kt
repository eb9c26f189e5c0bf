package rgh.services

import rgh.core.BaseService

/**
 * Adds no members of its own; implementers supply BaseService's members, such as
 * serviceProperties.
 */
interface ServiceContext : BaseService
