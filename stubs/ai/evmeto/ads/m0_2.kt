// Stand-in for the obfuscated class ai.evmeto.ads.m0_2, a click target that holds its action in c, which no registry here serves.
package ai.evmeto.ads

class m0_2(@JvmField val c: Function0<Unit>)
