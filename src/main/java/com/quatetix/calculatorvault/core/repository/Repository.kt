/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package com.quatetix.calculatorvault.core.repository

interface Repository
