package com.linkedin.audiencenetwork.core.data

/**
 * A data object that the key-value storage keeps as JSON.
 */
interface DataModel
