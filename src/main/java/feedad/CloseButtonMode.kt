package feedad

/** How the full-screen ad's close button comes up. */
enum class CloseButtonMode {
    /** Shown at once; a safeguard timer shows it again if the creative hides it. */
    STANDARD,

    /** Hidden until the countdown runs out. */
    COUNTDOWN,

    /** The creative closes itself; the safeguard timer shows the button if it does not. */
    INTERACTIVE,
}
