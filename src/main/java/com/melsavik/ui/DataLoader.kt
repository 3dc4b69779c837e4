package com.melsavik.ui

/**
 * A store whose data is read once before first use (AlertDialogBuilder kind 7 runs the read once,
 * under a mutex): the given items are loaded inside one transaction, or, without items, everything
 * is loaded; the result goes to the store's results.
 */
interface DataLoader {
    val results: LoadResults

    fun getTransactionRunner(): TransactionRunner

    suspend fun loadItems(items: List<*>): LoadResult

    suspend fun loadAll(readOnly: Boolean): LoadResult
}

/** Runs a block as one transaction and returns what it returned. */
interface TransactionRunner {
    suspend fun execute(block: suspend () -> Any?): Any?
}

/** What a load read. */
interface LoadResult

/** Where a store's load results go to the readers that wait for them. */
interface LoadResults {
    fun publish(result: LoadResult)
}
