#!/bin/sh
# Runs the built jar in the stand-in proxy on typed input and compares what it prints.
export LC_ALL=C.UTF-8
cd "$(dirname "$0")/../.."
started='§0[§f §bHUBJoinSpigot§f §0]§f §2Succesfully started this plugin.'
stopped='§0[§f §bHUBJoinSpigot§f §0]§f §4Succesfully stopped this plugin.'
passed=0 failed=0
check() { # folder, expected output, input lines
	folder=$1 expected=$2
	shift 2
	if [ "$(printf '%s\n' "$@" | stubs/proxy.sh "$folder")" = "$expected" ]; then
		passed=$((passed + 1))
	else
		failed=$((failed + 1)) && echo "FAILED: $folder"
	fi
}

rm -rf target/first target/edited
check target/first "$started
§eAlice §ajoined the network.
§eBob §ajoined the network.
§eAlice §cleft the network.
$stopped" 'join Alice' 'join Bob' 'leave Alice'

mkdir -p target/edited/hubjoin
printf 'JaldeZo:\n  playerJoin: "&6%%s &7($1) is here, hi %%s"\n  playerLeave: "&c%%s left"\n' > target/edited/hubjoin/config.yml
check target/edited "$started
§6Carol §7(\$1) is here, hi Carol
§cCarol left
$stopped" 'join Carol' 'leave Carol'

echo "$passed passed, $failed failed"
[ "$failed" = 0 ]
