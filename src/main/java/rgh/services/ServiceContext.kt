/*
 * Marker interface that ties rgh services to the app-level ServiceContext without adding members.
 */
package rgh.services

import app.service2.ServiceContext as BaseService

interface ServiceContext : BaseService
