/*
 * Minimal reply wrapper that exposes only a result string.
 */
package com.valsalia.kds.api

class ResultResponse(val result: String)
