// Stand-in for appcompat's obfuscated name androidx.appcompat.view.menu.r_2; it names the served MenuItemWrapperICS, which no registry here serves.
package androidx.appcompat.view.menu

typealias r_2 = MenuItemWrapperICS
