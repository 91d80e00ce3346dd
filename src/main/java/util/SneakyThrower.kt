package util

class SneakyThrower : EnterExitListener {
    override fun onEnter() = Unit
    override fun onExit() = Unit

    // Throws the given throwable unchanged, checked or not; never returns.
    fun throwSneaky(throwable: Throwable): RuntimeException {
        // The return type lets callers write throw throwSneaky(e), ending the branch for the
        // compiler.
        throw throwable
    }

    companion object {
        val sneaky = SneakyThrower()
        val passive = SneakyThrower()
    }
}
